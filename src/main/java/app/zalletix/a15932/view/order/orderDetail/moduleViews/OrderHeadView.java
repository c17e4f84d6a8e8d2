/*
 * Renders the header block of the order detail screen from one OrderBean: background colour,
 * status line, notices, time lines and up to two live countdowns. setData stores the bean and then
 * runs the notice, status, time and countdown steps, each reading the stored bean and the host
 * activity. The pay countdown and the group countdown each reuse one CountDownUtil, cancelled
 * before every restart and again on detach. When either countdown finishes it hides its text and
 * calls back into OrderDetailNewActivity.
 */
package app.zalletix.a15932.view.order.orderDetail.moduleViews;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.presenter.order.OrderStatusHelper;
import app.zalletix.a15932.utils.CountDownUtil;
import app.zalletix.a15932.view.order.orderDetail.OrderDetailNewActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.TextUtil;

public class OrderHeadView extends LinearLayout {


    @Bind(R.id.explain_notice_tv)
    TextView explainNoticeTv;
    @Bind(R.id.excess_notice_tv)
    TextView excessNoticeTv;
    @Bind(R.id.clearance_notice_tv)
    TextView clearanceNoticeTv;
    @Bind(R.id.status_tv)
    TextView statusTv;
    @Bind(R.id.group_count_down_tv)
    TextView groupCountDownTv;
    @Bind(R.id.count_down_tv)
    TextView countDownTv;
    @Bind(R.id.cancel_remark_tv)
    TextView cancelRemarkTv;
    @Bind(R.id.pickup_time_tv)
    TextView pickupTimeTv;
    @Bind(R.id.expect_deliver_time_tv)
    TextView expectDeliverTimeTv;
    @Bind(R.id.deliver_tip_tv)
    TextView deliverTipTv;
    @Bind(R.id.head_rl)
    RelativeLayout headRl;
    @Bind(R.id.arrive_time_tips_tv)
    TextView arriveTimeTipsTv;
    @Bind(R.id.scan_summary_tv)
    TextView scanSummaryTv;
    @Bind(R.id.arrow_iv)
    ImageView arrowIv;
    // One countdown of each kind: a new setData stops the one it replaces.
    private final CountDownUtil payCountDown = new CountDownUtil();
    private final CountDownUtil groupCountDown = new CountDownUtil();

    private OrderDetailNewActivity mActivity;
    private OrderBean mBean;
    /**
     * Becomes true only in the pay countdown's onFinish and is reset to false at the start of each
     * setPayCountdown, so it reflects the bean most recently passed to setData.
     */
    private boolean payTimeOut = false;

    public OrderHeadView(Context context) {
        this(context, null);
    }

    public OrderHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an OrderDetailNewActivity, or this cast throws; notices, countdown
        // callbacks and the click handler all call into that activity.
        mActivity = (OrderDetailNewActivity) context;
        inflate(context, R.layout.view_order_detail_head, this);
        // Runs after inflate so the bound ids already exist under this view.
        ButterKnife.bind(this);
    }

    public boolean isPayTimeOut() {
        return payTimeOut;
    }

    /**
     * Only ever makes the summary visible; an empty summary leaves the view as it was rather than
     * hiding it.
     */
    public void setScanSummary(String summary) {
        if (!TextUtil.isEmpty(summary)){
            scanSummaryTv.setVisibility(VISIBLE);
            scanSummaryTv.setText(summary);
        }
    }

    /**
     * mBean is stored first because every helper called below reads it rather than taking the bean
     * as an argument.
     */
    public void setData(OrderBean bean) {
        mBean = bean;
        // status 2: cancelled
        headRl.setBackgroundColor(bean.getOrderStatus()==2?
                Color.parseColor("#b9b9b9"):Color.parseColor("#6e7486"));
        // status 11: group buying in progress
        if (bean.getGroupDetailId()>0&&bean.getOrderStatus()==11){
            arrowIv.setVisibility(VISIBLE);
            headRl.setClickable(true);
        }else {
            arrowIv.setVisibility(GONE);
            headRl.setClickable(false);
        }
        // A cancel reason is shown only when the order is cancelled and the reason is non-empty.
        if (!TextUtil.isEmpty(bean.getCancleRemark())&&bean.getOrderStatus()==2) {
            cancelRemarkTv.setVisibility(VISIBLE);
            cancelRemarkTv.setText("取消原因："+ bean.getCancleRemark());
        }else {
            cancelRemarkTv.setVisibility(GONE);
        }
        // The delivery tip needs both city delivery status 1 and order status 5.
        if (bean.getCityDeliveryStatus()==1&&bean.getOrderStatus()==5){
            deliverTipTv.setVisibility(VISIBLE);
            deliverTipTv.setText("请保持手机通畅以便配送员联系您");
        }else {
            deliverTipTv.setVisibility(GONE);
        }
        setNotice();

        setOrderStatus();
        setTime();
        setPayCountdown();
        setGroupCountDown();
    }

    private void setNotice() {
        // The excess-payment notice needs both the activity flag and the bean flag.
        excessNoticeTv.setVisibility(mActivity.isFromReFundOrder()&&mBean.isExcessPayment()?
                VISIBLE:GONE);
        clearanceNoticeTv.setVisibility(mBean.getOrderStatus()==10?
                VISIBLE:GONE);
        if (TextUtil.isEmpty(mBean.getOrderExplain())){
            explainNoticeTv.setVisibility(GONE);
        }else {
            explainNoticeTv.setText(mBean.getOrderExplain());
            explainNoticeTv.setVisibility(VISIBLE);
        }
    }

    private void setOrderStatus() {
        // The helper's text is used unless the helper asks for the bean's raw status string
        // instead.
        String orderStatus = OrderStatusHelper.getStatusText(mBean);
        if (OrderStatusHelper.useRawStatus(mBean))
            orderStatus = mBean.getStatus();
        if (OrderStatusHelper.isPickedUp(mBean)) {
            String pickedUpTime = mBean.getPickedUpTime();
            // The pickup time is cut to 20 characters before it goes into the sentence, and its
            // highlight span below uses the cut length.
            if (pickedUpTime.length() > 20)
                pickedUpTime = pickedUpTime.substring(0, 20);
            String content = "订单状态：已发货\n (该订单于" + pickedUpTime + "完成提货)";
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // The prefix before the status is five characters, so indices 5 to 8 cover the
            // three-character status that follows it.
            builder = SpanUtil.highlight(builder,5,8);
            // The pickup time starts at index 15: the 5-character prefix, 3 status characters, the
            // newline, a space, the bracket and four more characters; with a 19-character time the
            // span is 15 to 34.
            builder = SpanUtil.highlight(builder,15,15 + pickedUpTime.length());
            statusTv.setText(builder);
        }else if (OrderStatusHelper.isCityDelivering(mBean)){
            String content = "订单状态：" + orderStatus + " ("+mBean.getCityDeliveryStatusTip()+")";

            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // Highlights everything after the five-character prefix, including the bracketed
            // delivery tip.
            builder = SpanUtil.highlight(builder,5,content.length());
            statusTv.setText(builder);
        } else {
            String content = "订单状态：" + orderStatus;
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder = SpanUtil.highlight(builder,5,content.length());
            statusTv.setText(builder);
        }
    }

    private void setTime() {
        String pickedUpTime = mBean.getPickedUpTime();
        // The pickup time line needs all three conditions and is cut to 16 characters before
        // display.
        if (OrderStatusHelper.showPickupTime(mBean) && mBean.isStorePicked() && !TextUtil.isEmpty(pickedUpTime)) {
            pickupTimeTv.setVisibility(VISIBLE);
            if (pickedUpTime.length() > 16)
                pickedUpTime = pickedUpTime.substring(0, 16);
            pickupTimeTv.setText("预计自提时间：" + pickedUpTime);
        } else {
            pickupTimeTv.setVisibility(GONE);
        }
        if (!TextUtil.isEmpty(mBean.getExpectReciveOrderTimeTips())&& OrderStatusHelper.showArriveTimeTips(mBean)){
            arriveTimeTipsTv.setVisibility(VISIBLE);
            arriveTimeTipsTv.setText(mBean.getExpectReciveOrderTimeTips());
        }else {
            arriveTimeTipsTv.setVisibility(GONE);
        }
        // The expected-time line is hidden for a cancelled order; otherwise pre-sale orders get
        // the shipping-date label and city-delivery orders whose status text matches the pending
        // literal get the delivery-time label; any other case hides it.
        if (!TextUtil.isEmpty(mBean.getExpectDeliverGoodsTime())) {
            if (mBean.getOrderStatus() == 2) {
                expectDeliverTimeTv.setVisibility(GONE);
            } else if (mBean.isPreSaleOrder()) {
                expectDeliverTimeTv.setText("预计发货日期：" + mBean.getExpectDeliverGoodsTime());
                expectDeliverTimeTv.setVisibility(VISIBLE);
            } else if ("待发货".equals(OrderStatusHelper.getStatusText(mBean)) && mBean.isCityOnDelivery()) {
                expectDeliverTimeTv.setText("预计配送时间：" + mBean.getExpectDeliverGoodsTime());
                expectDeliverTimeTv.setVisibility(VISIBLE);
            } else {
                expectDeliverTimeTv.setVisibility(GONE);
            }
        } else {
            expectDeliverTimeTv.setVisibility(GONE);
        }
    }

    private void setPayCountdown() {
        // Cleared here so a bean that no longer counts down does not keep an earlier timeout flag.
        payTimeOut = false;
        CountDownUtil cu = payCountDown;
        // Stops any countdown from a previous setData before this one may restart it on the same
        // instance.
        cu.cancel();
        // Stays 0 when either the server time or the pay deadline is empty, which sends the code
        // to the hidden branch.
        long millisUntilFinished = 0;
        if (!TextUtil.isEmpty(mBean.getServerTime())&&!TextUtil.isEmpty(mBean.getEndPayTime())){
            millisUntilFinished = cu.getRemainingMillis(mBean.getServerTime(), mBean.getEndPayTime());
        }

        // status 1: awaiting payment
        if (mBean.getOrderStatus() == 1 && millisUntilFinished > 0) {
            countDownTv.setVisibility(VISIBLE);
            cu.setCountdownListener(new CountDownUtil.CountdownListener() {
                @Override
                public void onTick(String day, String hour, String minute, String second) {

                }

                @Override
                public void onTick(CharSequence timeContent) {
                    // The prefix before the time is three characters (two plus a space), so the
                    // highlight spans 3 to 3 plus the time length; an 8-character time gives 3 to
                    // 11.
                    String content = "请在 " + timeContent + " 内完成支付，超时订单自动取消。";
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);
                    builder = SpanUtil.highlight(builder, 3, timeContent.length() + 3);
                    countDownTv.setText(builder);
                }

                @Override
                public void onFinish() {
                    // Marks the timeout, hides the countdown text, then lets the activity handle
                    // the timed-out order.
                    payTimeOut = true;
                    countDownTv.setVisibility(GONE);
                    mActivity.setOrderCancelByTimeOut();
                }
            });
            cu.start(millisUntilFinished, 1000, 2);
        } else {
            countDownTv.setVisibility(GONE);
        }
    }

    private void setGroupCountDown() {
        CountDownUtil cu = groupCountDown;
        cu.cancel();
        long millisUntilFinished = 0;
        if (!TextUtil.isEmpty(mBean.getServerTime())&&!TextUtil.isEmpty(mBean.getGroupEndTime())){
            millisUntilFinished = cu.getRemainingMillis(mBean.getServerTime(), mBean.getGroupEndTime());
        }
        // Runs only for status 11 with time left; otherwise the group countdown line is hidden.
        if (mBean.getOrderStatus() == 11 && millisUntilFinished > 0) {
            groupCountDownTv.setVisibility(VISIBLE);
            cu.setCountdownListener(new CountDownUtil.CountdownListener() {
                @Override
                public void onTick(String day, String hour, String minute, String second) {

                }

                @Override
                public void onTick(CharSequence timeContent) {
                    // The prefix here is seven characters (six plus a space), so the highlight
                    // spans 7 to 7 plus the time length; the invite count is read from mBean on
                    // every tick.
                    String content = "拼团订单需在 " + timeContent + " 内邀请" + mBean.getSurplusNum() + "位好友参团";
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);
                    builder = SpanUtil.highlight(builder, 7, timeContent.length() + 7);
                    groupCountDownTv.setText(builder);
                }

                @Override
                public void onFinish() {
                    groupCountDownTv.setVisibility(GONE);
                    // Hides the group countdown and reports the failed group to the activity.
                    mActivity.setGroupOnFail();
                }
            });
            cu.start(millisUntilFinished, 1000, 3);
        } else {
            groupCountDownTv.setVisibility(GONE);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        payCountDown.cancel();
        groupCountDown.cancel();
    }

    @OnClick(R.id.head_rl)
    public void onViewClicked() {
        OrderNavigator.openGroupDetail(mActivity,mBean.getGroupDetailId()+"",mBean.getGroupStatus());
    }
}
