/*
 * Fills the order detail section that shows the goods list, the cost breakdown, the buyer message
 * and a gift notice from one OrderBean. The constructor inflates view_order_detail_goods into this
 * layout and then binds the view fields. setData stores the bean in mBean and then runs the goods,
 * cost and message helpers in turn, and each helper reads mBean, so none of them can run before
 * setData. The Context must be an OrderDetailNewActivity, which is used for the goods adapter and
 * for converting dp to pixels.
 */
package app.zalletix.a15932.view.order.orderDetail.moduleViews;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.presenter.order.OrderStatusHelper;
import app.zalletix.a15932.view.order.orderDetail.OrderDetailNewActivity;
import app.zalletix.a15932.view.order.orderDetail.OrderGoodsAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.customView.ExactlyListView;

import java.text.DecimalFormat;

/**
 * 描述：订单详情：商品信息，费用信息，用户留言。
 */
public class OrderGoodsView extends LinearLayout {

    /**
     * Filled by OrderGoodsView$$ViewBinder from the inflated layout, so these fields are null
     * before ButterKnife.bind and after unbind.
     */
    @Bind(R.id.goods_message_name_tv)
    TextView goodsMessageNameTv;
    @Bind(R.id.goods_num_tv)
    TextView goodsNumTv;
    @Bind(R.id.goods_message_rl)
    RelativeLayout goodsMessageRl;
    @Bind(R.id.goods_message_elv)
    ExactlyListView goodsMessageElv;
    @Bind(R.id.total_description_tv)
    TextView totalDescriptionTv;
    @Bind(R.id.total_tv)
    TextView totalTv;
    @Bind(R.id.full_reduce_description_tv)
    TextView fullReduceDescriptionTv;
    @Bind(R.id.full_reduce_tv)
    TextView fullReduceTv;
    @Bind(R.id.package_reduce_description_tv)
    TextView packageReduceDescriptionTv;
    @Bind(R.id.package_reduce_tv)
    TextView packageReduceTv;
    @Bind(R.id.coupon_reduce_description_tv)
    TextView couponReduceDescriptionTv;
    @Bind(R.id.coupon_reduce_tv)
    TextView couponReduceTv;
    @Bind(R.id.carriage_description_tv)
    TextView carriageDescriptionTv;
    @Bind(R.id.carriage_tv)
    TextView carriageTv;
    @Bind(R.id.tariff_description_tv)
    TextView tariffDescriptionTv;
    @Bind(R.id.tariff_tv)
    TextView tariffTv;
    @Bind(R.id.payment_border_view)
    View paymentBorderView;
    @Bind(R.id.payment_tv)
    TextView paymentTv;
    @Bind(R.id.integral_tv)
    TextView integralTv;
    @Bind(R.id.amount_tv)
    TextView amountTv;
    @Bind(R.id.extra_amount_tv)
    TextView extraAmountTv;
    @Bind(R.id.cash_on_deliver_tip_tv)
    TextView cashOnDeliverTipTv;
    @Bind(R.id.buyer_message_border_view)
    View buyerMessageBorderView;
    @Bind(R.id.buyer_message_tv)
    TextView buyerMessageTv;
    @Bind(R.id.gain_notice_tv)
    TextView gainNoticeTv;

    /**
     * Set by casting the constructor's Context, so building this view from any other Context type
     * throws a ClassCastException.
     */
    private OrderDetailNewActivity mActivity;
    private OrderBean mBean;
    /**
     * Formats amounts with exactly two decimals, for example 9.9 becomes "9.90".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public OrderGoodsView(Context context) {
        // Both shorter constructors pass through to the three-argument one, so inflating and
        // binding happen on every path.
        this(context, null);
    }

    public OrderGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (OrderDetailNewActivity) context;
        // Inflating has to come before ButterKnife.bind, because bind searches these children for
        // the bound ids and would fail on an empty layout.
        inflate(context, R.layout.view_order_detail_goods, this);
        ButterKnife.bind(this);
    }

    /**
     * Every branch below sets visibility in both directions, so calling setData again with another
     * bean fully replaces the earlier state. A null bean throws at the first mBean call.
     */
    public void setData(OrderBean bean) {
        mBean = bean;
        initGoodsView();
        initCosts();
        initBuyerMessage();
        // The gift line is shown only when getExpectGift is not empty, and it is hidden otherwise.
        if (!TextUtil.isEmpty(mBean.getExpectGift())) {
            gainNoticeTv.setVisibility(VISIBLE);
            gainNoticeTv.setText("订单发货后可获：" + mBean.getExpectGift());
        } else {
            gainNoticeTv.setVisibility(GONE);
        }
    }

    /**
     * 商品信息
     */
    private void initGoodsView() {
        goodsNumTv.setText("共" + mBean.getTotalItemNum() + "件商品");

        // Integral orders hide the product total and use a different heading, while other orders
        // show the product amount formatted by df.
        if (mBean.isIntegralOrder()) {
            goodsMessageNameTv.setText("积分商品");
            totalTv.setVisibility(GONE);
            totalDescriptionTv.setVisibility(GONE);
        } else {
            goodsMessageNameTv.setText("商品信息");
            // The amount string is parsed and then reformatted, so "12.5" is shown as "¥12.50".
            totalTv.setText("¥" + df.format(NumberUtil.parseDouble(mBean.getProductAmount())));
            totalTv.setVisibility(VISIBLE);
            totalDescriptionTv.setVisibility(VISIBLE);
        }

        // A new adapter is built on each call, which drops any list state left by an earlier bean.
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(mActivity);
        adapter.setOrderGoodsModels(mBean.getItemList(), 0);
        adapter.setGoodsIntegration(mBean.getIntegralOrderNum());
        adapter.setIntegrationGoods( mBean.isIntegralOrder());
        adapter.setPreSaleGoods(mBean.isPreSaleOrder());
        goodsMessageElv.setAdapter(adapter);
    }


    /**
     * 费用信息
     */
    private void initCosts() {
        // The coupon row appears only when a coupon was used and its value parses above zero. The
        // raw value string is shown after "¥-", so "5" becomes "¥-5".
        if (mBean.hasUseCoupon() && NumberUtil.parseDouble(mBean.getCouponValue()) > 0) {
            couponReduceDescriptionTv.setVisibility(VISIBLE);
            couponReduceTv.setVisibility(VISIBLE);
            TextUtil.setText(couponReduceDescriptionTv, OrderStatusHelper.getCouponTypeText(mBean.getCouponType()));
            couponReduceTv.setText("¥-" + mBean.getCouponValue());
        } else {
            couponReduceDescriptionTv.setVisibility(GONE);
            couponReduceTv.setVisibility(GONE);
        }

        if (mBean.getFullReduceMoneyInDouble() > 0) {
            fullReduceDescriptionTv.setVisibility(VISIBLE);
            fullReduceTv.setVisibility(VISIBLE);
            fullReduceTv.setText("¥-" + mBean.getFullReduceMoney());
        } else {
            fullReduceDescriptionTv.setVisibility(GONE);
            fullReduceTv.setVisibility(GONE);
        }

        // The package reduction rows are always hidden, whatever the bean holds.
        packageReduceDescriptionTv.setVisibility(GONE);
        packageReduceTv.setVisibility(GONE);

        // Store pickup takes precedence over the transport amount. A positive amount is shown
        // unformatted, and zero or below shows the free-shipping text.
        if (mBean.isStorePicked()) {
            carriageTv.setText("门店自提");
        } else if (NumberUtil.parseDouble(mBean.getTransportAmount()) > 0) {
            carriageTv.setText("¥" + mBean.getTransportAmount());
        } else {
            carriageTv.setText("免运费");
        }

        // The carriage label is chosen separately from the value, so a takeaway order that is also
        // store-picked shows the delivery-fee label beside the pickup text.
        if (mBean.getIsTakeAwayOrder()) {
            carriageDescriptionTv.setText("配送费");
        } else {
            carriageDescriptionTv.setText("运费");
        }
        
        if (mBean.getTotalTariffAmount() > 0) {
            tariffDescriptionTv.setVisibility(VISIBLE);
            tariffTv.setVisibility(VISIBLE);
            // Formatted through df, so 3.456 is shown as "¥3.46".
            tariffTv.setText("¥" + df.format(mBean.getTotalTariffAmount()));
        } else {
            tariffDescriptionTv.setVisibility(GONE);
            tariffTv.setVisibility(GONE);
        }

        boolean isOnDeliverNotPay = mBean.getOrderStatus() == 4 && mBean.getCityDeliveryStatus() != 2;
        boolean isBalancePayOrder = NumberUtil.parseInt(mBean.getGoodsId()) == 0 && NumberUtil.parseInt(mBean.getMoneyId()) > 0;
        boolean isPayingOnDelivery = mBean.isCityOnDelivery() && mBean.isCashOnDelivery()
                && (mBean.getOrderStatus() == 3 || mBean.getOrderStatus() == 1 || mBean.getOrderStatus() == 11 || isOnDeliverNotPay || isBalancePayOrder || mBean.getCityDeliveryStatus() == 1);
        boolean isUnPay = mBean.getOrderStatus() == 1;
        String paymentTxt;
        if (isPayingOnDelivery || isUnPay) {
            paymentTxt = "订单金额：¥" + mBean.getPayment();
        } else {
            paymentTxt = "订单金额：¥" + mBean.getPayment();
        }
        // Offset 5 is the length of the five-character label before "¥", so the colour and style
        // spans both start at the currency sign and run to the end of the text.
        SpannableStringBuilder spannableStringBuilder = SpanUtil.setColor(paymentTxt, getResources().getColor(R.color.main_color), 5);
        SpanUtil.setTextStyle(spannableStringBuilder, 5, paymentTxt.length());
        paymentTv.setText(spannableStringBuilder);

        // Each of the three tip lines below is shown only when its text is not empty.
        if (!TextUtil.isEmpty(mBean.getAccountAmountTips())) {
            amountTv.setVisibility(VISIBLE);
            amountTv.setText(mBean.getAccountAmountTips());
        } else {
            amountTv.setVisibility(GONE);
        }

        if (!TextUtil.isEmpty(mBean.getExtraAmountTips())) {
            extraAmountTv.setVisibility(VISIBLE);
            extraAmountTv.setText(mBean.getExtraAmountTips());
        } else {
            extraAmountTv.setVisibility(GONE);
        }
        
        if (!TextUtil.isEmpty(mBean.getIntegralReduceAmountTips())) {
            integralTv.setText(mBean.getIntegralReduceAmountTips());
            integralTv.setVisibility(VISIBLE);
        } else {
            integralTv.setVisibility(GONE);
        }

        if (mBean.isCashOnDelivery()) {
            cashOnDeliverTipTv.setVisibility(VISIBLE);
            // The cash-on-delivery tip text is wrapped in parentheses.
            TextUtil.setText(cashOnDeliverTipTv, "(" + mBean.getCashOnDeliveryTips() + ")");
        } else {
            cashOnDeliverTipTv.setVisibility(GONE);
        }

        // This must run after the four visibilities above have been set. If any tip line is
        // visible, paymentTv gets no bottom padding; if none is, it gets 10dp of bottom padding.
        if (hasOneShow(extraAmountTv, amountTv, integralTv, cashOnDeliverTipTv)) {
            paymentTv.setPadding(0, 0, 0, 0);
        } else {
            paymentTv.setPadding(0, 0, 0, DisplayUtil.dip2px(mActivity, 10.0F));
        }
    }


    /**
     * Returns true at the first view that is VISIBLE, and treats both INVISIBLE and GONE as
     * hidden. An empty argument list returns false, and a null element would throw.
     */
    private boolean hasOneShow(View... views) {
        if (!CollectionUtils.isEmpty(views)) {
            for (int i = 0; i < views.length; i++) {
                if (views[i].getVisibility() == VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 用户留言
     */
    private void initBuyerMessage() {
        boolean hasMessage = !TextUtil.isEmpty(mBean.getBuyerMessage());

        // With no message, the border is set to INVISIBLE rather than GONE, so it still takes up
        // its space in the layout while the text row is collapsed.
        if (!hasMessage) {
            buyerMessageTv.setVisibility(GONE);
            buyerMessageBorderView.setVisibility(INVISIBLE);
        } else {
            buyerMessageTv.setVisibility(VISIBLE);
            buyerMessageBorderView.setVisibility(VISIBLE);
            buyerMessageTv.setText("买家留言：" + mBean.getBuyerMessage());
        }
    }
}
