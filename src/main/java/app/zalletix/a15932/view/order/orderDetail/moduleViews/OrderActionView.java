/*
 * Builds the action bar of the order detail screen from an OrderBean. setData clears the row and
 * runs a fixed sequence of show methods; each one checks the order's status flags and, when they
 * match, adds one styled TextView to mainLl and sets showAction. If none match, the whole view is
 * hidden. All buttons share one click listener that branches on the button's label text, so the
 * labels set in the show methods and the strings compared in the listener must match exactly. The
 * host context must be OrderDetailNewActivity, which supplies flags, the presenter and navigation.
 */
package app.zalletix.a15932.view.order.orderDetail.moduleViews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.presenter.order.OrderStatusHelper;
import app.zalletix.a15932.view.customView.ConfirmDialog;
import app.zalletix.a15932.view.order.offlineOrder.OfflineOrderShower;
import app.zalletix.a15932.view.order.orderDetail.OrderConfirmReceiveShower;
import app.zalletix.a15932.view.order.orderDetail.OrderDetailNewActivity;
import app.zalletix.a15932.view.order.orderDetail.VerificationCodeDialog;
import app.zalletix.a15932.view.order.refundAction.RefundGoodsSelectionActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.JsonResult;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 订单动作视图控件
 */

public class OrderActionView extends RelativeLayout {
    /**
     * Row that every show method appends its view to; it is filled in by ButterKnife.bind in the
     * constructor.
     */
    @Bind(R.id.main_ll)
    LinearLayout mainLl;

    /**
     * Host screen, cast from the constructor's context; it is used for refund-origin flags,
     * pay-timeout checks, the presenter and starting activities.
     */
    private OrderDetailNewActivity mActivity;
    /**
     * Created on the first cancel click and reused afterwards, so its listeners are wired only
     * once.
     */
    private ConfirmDialog cancelOrderDialog;
    /**
     * Order last passed to setData; the click handlers read this field when clicked, so they act
     * on the most recent order.
     */
    private OrderBean mBean;
    /**
     * Keeps completeRefundInfo from adding a second button before the next setData resets it.
     */
    private boolean hadShowCompleteRefundBtn;
    /**
     * Set by any show method that adds a view; setData uses it to decide between GONE and VISIBLE.
     */
    private boolean showAction;
    /**
     * Shared by every button so that clicks arriving in quick succession are dropped.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * Built on the first confirm-receipt click and reused, keeping a single confirm listener.
     */
    private OrderConfirmReceiveShower receiveShower;

    public OrderActionView(Context context){
        this(context,null);
    }

    public OrderActionView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OrderActionView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        // Any other context type throws ClassCastException here, so the view can only be hosted in
        // OrderDetailNewActivity.
        mActivity = (OrderDetailNewActivity) context;
        // Inflation must come before bind, or main_ll cannot be found and the required-view lookup
        // fails.
        inflate(context, R.layout.view_order_detail_action, this);
        ButterKnife.bind(this);
    }

    /**
     * 设置订单数据
     *
     * @param mBean 订单信息
     */
    public void setData(OrderBean mBean) {
        this.mBean = mBean;
        // Without clearing, calling setData again would stack a second set of buttons after the
        // first.
        mainLl.removeAllViews();

        // Both flags are reset per order, so one order's result cannot keep the bar visible or
        // block the refund-info button for the next order.
        showAction = false;
        hadShowCompleteRefundBtn = false;

        // Call order is the left-to-right order of views in the row, with the price text first so
        // its weight can push the buttons to the right.
        showPriceTv();
        showCancelOrder();
        showPayOrder();
        completeRefundInfo();
        showRefundMoney();
        showRefundGoods();
        showPickCode();
        showScanCode();
        showConfirmReceive();
        showGroupOn();

        setVisibility(!showAction ? GONE : VISIBLE);
    }

    /**
     * 待付款金额展示
     */
    private void showPriceTv() {
        // Shown only for status 1 orders that are not cash on delivery, the same rule showPayOrder
        // uses.
        if (mBean.getOrderStatus() != 1 || mBean.isCashOnDelivery())
            return;

        showAction = true;
        TextView textView = new TextView(mActivity);
        textView.setTextColor(0xff333333);
        textView.setTextSize(15);
        // Zero width with weight 1 lets the text take whatever space the fixed-width buttons
        // leave.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(DisplayUtil.dip2px(mActivity, 15), 0, DisplayUtil.dip2px(mActivity, 10), 0);
        textView.setLayoutParams(params);

        String status = "待付款：¥" + mBean.getPayment();

        // Styling starts at index 4, the ¥ sign, so only the amount is colored. For example,
        // payment 12.5 gives a 9-character string with the span covering positions 4 to 9.
        textView.setText(SpanUtil.setTextStyle(SpanUtil.setColor(status, getResources().getColor(R.color.main_color), 4), 4, status.length()));

        mainLl.addView(textView);
    }

    /**
     * 取消订单显示
     */
    private void showCancelOrder() {
        // Unlike paying, cancelling is also offered to cash-on-delivery orders in status 1.
        if (mBean.getOrderStatus() != 1)
            return;
        showAction = true;
        TextView textView = new TextView(mActivity);
        textView.setTextColor(0xff333333);
        textView.setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 85), DisplayUtil.dip2px(mActivity, 38));
        params.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 15), 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_frame_dark_text_color);
        textView.setText("取消订单");
        // Tag 0 tells the listener this is an ordinary cancel. The cancel button from
        // showRefundMoney uses tag 1, and the listener casts the tag to int, so every view labeled
        // this way needs an int tag.
        textView.setTag(0);
        textView.setOnClickListener(listener);

        mainLl.addView(textView);
    }

    /**
     * 立即支付显示
     */
    private void showPayOrder() {
        // No pay button for cash on delivery, because that order is not paid online.
        if (mBean.getOrderStatus() != 1 || mBean.isCashOnDelivery())
            return;
        showAction = true;
        TextView textView = new TextView(mActivity);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 85), DisplayUtil.dip2px(mActivity, 38));
        params.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 15), 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_btn_corners_main_color);
        textView.setText("立即支付");
        textView.setOnClickListener(listener);

        mainLl.addView(textView);
    }

    /**
     * 完善退款信息显示
     */
    public void completeRefundInfo() {
        // The button is skipped if one was already added, if the host does not ask for account
        // details, if returns are enabled, or if the order is cash on delivery. This method is
        // public, so the host may call it again after setData.
        if (hadShowCompleteRefundBtn || !mActivity.isImproveAccount() || mBean.isEnabledReturnBack() ||mBean.isCashOnDelivery())
            return;
        showAction = true;
        hadShowCompleteRefundBtn = true;
        TextView textView = new TextView(mActivity);
        textView.setTextColor(0xffff5252);
        textView.setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mActivity, 38));
        params.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 15), 0);
        textView.setLayoutParams(params);
        textView.setPadding(DisplayUtil.dip2px(mActivity, 15), 0,DisplayUtil.dip2px(mActivity, 15), 0);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_frame_main_color);
        textView.setText("完善退款信息");
        textView.setOnClickListener(listener);

        mainLl.addView(textView);
        // Added after setData may have hidden an empty bar.
        setVisibility(VISIBLE);
    }

    /**
     * 申请退款按钮
     */
    private void showRefundMoney() {
        // Refund is offered only for status 3 orders with refund status -1 that are not integral
        // orders and were not opened from a refund list.
        boolean isApplyRefundMoney = true;
        if (mActivity.isFromReFundOrder()
                || mBean.getOrderStatus() != 3
                || mBean.getRefundStatus() != -1
                || mBean.isIntegralOrder())
            isApplyRefundMoney = false;

        boolean canApplyRefund = true;
        // A refund state of 0 allows a refund; a positive state allows it only when the refund
        // status is 1. For example, state 2 with refund status -1 gives false.
        int refundType = OrderStatusHelper.getRefundState(mBean.getMoneyId());//判断退款状态
        if (refundType != 0 && !(refundType > 0 && mBean.getRefundStatus() == 1)) {
            canApplyRefund = false;
        }
        // Orders that are not scan purchases, have an excess payment and cannot refund lose the
        // button, unless they are pre-sale orders.
        if (!mBean.isScanPurchaseOrder() && mBean.isExcessPayment() && !canApplyRefund && !mBean.isPreSaleOrder()) {
            isApplyRefundMoney = false;
        }

        if (!isApplyRefundMoney)
            return;

        showAction = true;
        TextView textView = new TextView(mActivity);
        textView.setTextColor(0xff666666);
        textView.setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 85), DisplayUtil.dip2px(mActivity, 38));
        params.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 15), 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_frame_dark_text_color);
        // For cash-on-delivery orders the same slot becomes a cancel button, and tag 1 sends the
        // click to the cancel-order page instead of the dialog.
        if (mBean.isCashOnDelivery()) {
            textView.setText("取消订单");
            textView.setTag(1);
        } else {
            textView.setText("申请退款");
        }
        textView.setOnClickListener(listener);

        mainLl.addView(textView);
    }

    /**
     * 申请退货按钮
     */
    private void showRefundGoods() {
        boolean isRefundGoods = true;
        // Return goods is only for status 5. It is dropped for refund-list entry, integral or
        // takeaway orders, and for non-scan orders that OrderStatusHelper reports as blocked.
        if (mActivity.isFromReFundOrder()
                || mBean.getOrderStatus() != 5
                || (mBean.isScanPurchaseOrder() == false && OrderStatusHelper.isReturnGoodsBlocked(mBean))
                || mBean.isIntegralOrder()
                || mBean.getIsTakeAwayOrder())
            isRefundGoods = false;

        // City delivery with delivery status 1 also hides the button; showConfirmReceive applies
        // the same rule.
        if (mBean.isCityOnDelivery() && mBean.getCityDeliveryStatus() == 1) {
            isRefundGoods = false;
        }
        if (!isRefundGoods)
            return;

        showAction = true;
        TextView textView = new TextView(mActivity);
        textView.setTextColor(0xff666666);
        textView.setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 85), DisplayUtil.dip2px(mActivity, 38));
        params.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 15), 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_frame_dark_text_color);
        textView.setText("申请退货");
        textView.setOnClickListener(listener);

        mainLl.addView(textView);
    }

    /**
     * 查看提货按钮
     */
    private void showPickCode() {

        // Pickup code is shown only for store-pickup orders in status 3.
        if (mBean.getOrderStatus() != 3
                || !mBean.isStorePicked())
            return;

        showAction = true;
        TextView textView = new TextView(mActivity);
        textView.setTextColor(0xffff5252);
        textView.setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 99), DisplayUtil.dip2px(mActivity, 38));
        params.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 15), 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_frame_main_color);
        textView.setText("查看提货码");
        textView.setOnClickListener(listener);

        mainLl.addView(textView);
    }

    /**
     * 查看核销码按钮显示
     */
    private void showScanCode() {

        // Only scan-purchase orders in status 3 get the verification-code button.
        if ((mBean.isScanPurchaseOrder() == false)
                || (mBean.getOrderStatus() != 3)) {
            return;
        }

        showAction = true;
        TextView textView = new TextView(mActivity);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 99), DisplayUtil.dip2px(mActivity, 38));
        params.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 15), 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_btn_corners_main_color);
        textView.setText("订单核销码");
        textView.setOnClickListener(listener);

        mainLl.addView(textView);
    }

    /**
     * 确认收货
     */
    private void showConfirmReceive() {
        boolean receipt = true;
        // Scan-purchase orders never confirm receipt; otherwise OrderStatusHelper decides from the
        // order.
        if (mActivity.isFromReFundOrder()
                || mBean.isScanPurchaseOrder()//线下单不显示确认收货
                || !OrderStatusHelper.canConfirmReceipt(mBean))
            receipt = false;
        if (mBean.isCityOnDelivery() && mBean.getCityDeliveryStatus() == 1) {
            receipt = false;
        }

        if (!receipt)
            return;

        showAction = true;
        TextView textView = new TextView(mActivity);
        textView.setTextColor(0xffff5252);
        textView.setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 85), DisplayUtil.dip2px(mActivity, 38));
        params.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 15), 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_frame_main_color);
        textView.setText("确认收货");
        textView.setOnClickListener(listener);

        mainLl.addView(textView);
    }

    /**
     * 查看详情按钮显示
     */
    private void showGroupOn() {
        // Status 11 shows the group button; the status-text checks below can also turn it on.
        boolean showGroupOnActionBtn = false;
        if (mBean.getOrderStatus() == 11) {
            showGroupOnActionBtn = true;
        }
        if ("待发货".equals(OrderStatusHelper.getStatusText(mBean))
                && mBean.getGroupDetailId() > 0
                && !mBean.isOrderCancleByPayAccountFail()
                ) {
            showGroupOnActionBtn = true;
        }
        if (!(mBean.isCityOnDelivery() && mBean.getCityDeliveryStatus() == 1)
                && "已发货".equals(OrderStatusHelper.getStatusText(mBean)) && mBean.getGroupDetailId() > 0) {
            showGroupOnActionBtn = true;
        }

        // Any order with a positive group detail id shows the button, whatever its status text.
        if (mBean.getGroupDetailId() > 0) {
            showGroupOnActionBtn = true;
        }

        if (!showGroupOnActionBtn)
            return;

        showAction = true;
        TextView textView = new TextView(mActivity);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 99), DisplayUtil.dip2px(mActivity, 38));
        params.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 15), 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_btn_corners_main_color);
        textView.setText("查看团详情");
        textView.setOnClickListener(listener);

        mainLl.addView(textView);
    }

    /**
     * 取消订单对话框
     */
    private void showCancelDialog() {
        // The dialog and its listener are built once. Later clicks reuse them, and the submit
        // reads mBean when clicked.
        if (cancelOrderDialog == null) {
            int screenW = DisplayUtil.getScreenWidth(mActivity);
            // The dialog is five sixths of the screen width; for example, 1080 px gives 900 px.
            int dialogW = screenW * 5 / 6;
            cancelOrderDialog = new ConfirmDialog(mActivity, dialogW);
            TextView titleView = cancelOrderDialog.getTitleView();
            final TextView leftButton = cancelOrderDialog.getLeftButton();
            final TextView rightButton = cancelOrderDialog.getRightButton();
            titleView.setText("取消订单后，该笔订单将作废。确认取消？");

            View.OnClickListener dialogListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button only logs an event and dismisses; the right button dismisses
                    // and then submits the cancel for the current customer and order id.
                    if (v == leftButton) {
                        MobclickAgent.onEvent(mActivity, "memberCancelOrdeCancalEvent");
                        cancelOrderDialog.dismiss();
                    } else if (v == rightButton) {
                        MobclickAgent.onEvent(mActivity, "memberCancelOrderSureEvent");
                        cancelOrderDialog.dismiss();
                        mActivity.getPresenter().submitCancleOrder(AppSession.customer.getCustomerId(), mBean.getTid());
                    }
                }
            };
            cancelOrderDialog.setLeftButtonListener(dialogListener);
            cancelOrderDialog.setRightButtonListener(dialogListener);
        }
        cancelOrderDialog.show();
    }

    //每个按钮的监听
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that come too soon after the previous one are ignored before any branch runs.
            if (fastClickAvoider.isFastClick()) {//防止快速点击
                return;
            }

            // Every view with this listener is a TextView, and its label chooses the action.
            String label = ((TextView) v).getText().toString();
            if ("取消订单".equals(label)) {//取消订单
                // Tag 0 comes from the status-1 cancel button; any other tag comes from the
                // cash-on-delivery cancel.
                if ((int) v.getTag() == 0) {
                    // Timeout is checked only when the order has a pay deadline; an empty end time
                    // counts as not timed out.
                    boolean isPayTimeOut = !TextUtil.isEmpty(mBean.getEndPayTime()) && mActivity.isPayTimeOut();
                    if (isPayTimeOut) {
                        mActivity.showPayTimeOutDialog("支付超时，订单已取消。", false);
                    } else {
                        showCancelDialog();
                    }
                } else {//货到付款订单
                    OrderNavigator.toCancelOrder(mActivity, 0, mBean);
                }
            } else if ("立即支付".equals(label)) {//支付
                boolean isPayTimeOut = !TextUtil.isEmpty(mBean.getEndPayTime()) && mActivity.isPayTimeOut();
                if (!isPayTimeOut) {
                    MobclickAgent.onEvent(mActivity, "memberPayNowEvent");
                    // Stores a flag before navigating so the pay flow knows it was started from
                    // the order detail screen.
                    PreferencesUtil.putInt(mActivity, "isDetailToPay", 1);//从订单详情跳到支付
                    OrderNavigator.toPay(mActivity, mBean);
                } else {
                    mActivity.showPayTimeOutDialog("支付期限过了，下次要早点哦。", false);
                }
            } else if ("完善退款信息".equals(label)) {
                // Group orders with refund status 3 and returns disabled go to the refund page
                // with type 3; all others go to the account-completion page.
                boolean isGroupRefund = mBean.getGroupDetailId() > 0 && mBean.getRefundStatus() == 3 && !mBean.isEnabledReturnBack();
                if (isGroupRefund) {
                    OrderNavigator.toRefund(mActivity, 3, mBean);
                } else {
                    OrderNavigator.toCompleteRefundInfo(mActivity, 4, mBean.getMoneyId(), false);
                }
            } else if ("申请退款".equals(label)) {//退款
                MobclickAgent.onEvent(mActivity, "memberApplyRefundEvent");
                // When refund is enabled, only platform types 2 and 3 get a toast; when it is
                // disabled, the refund page opens with type 1.
                if (mBean.getIsEnableRefund()) {
                    if (2 == mBean.getOrderPlatformType() || 3 == mBean.getOrderPlatformType()) {
                        ToastUtil.show(mActivity, "该订单暂不支持线上退款，相关售后问题请联系客服处理~");
                    }
                } else {
                    OrderNavigator.toRefund(mActivity, 1, mBean);
                }
            } else if ("申请退货".equals(label)) {//退货
                // When return is enabled, platform type 1 is told some items are unshipped and
                // others are sent to customer service; otherwise the goods-selection screen opens
                // for this order id.
                if (mBean.getIsEnableReturnGoods()) {
                    if (mBean.getOrderPlatformType() == 1) {
                        ToastUtil.show(mActivity, "该订单有部分商品未发货，暂不可申请退货~");
                    } else {
                        ToastUtil.show(mActivity, "该订单暂不支持线上退货，相关售后问题请联系客服处理~");
                    }
                } else {
                    //申请退货
                    Intent i = new Intent(mActivity, RefundGoodsSelectionActivity.class);
                    i.putExtra("order_id", mBean.getTid());
                    // Request code 0 lets the host handle the result of the selection screen.
                    mActivity.startActivityForResult(i, 0, false);
                }
            } else if ("查看提货码".equals(label)) {//查看提货
                new OfflineOrderShower(mActivity).show(mBean);
            } else if ("订单核销码".equals(label)) {//查看核销码
                JsonResult analysis = mActivity.getVerificationAnalysis();
                // With no cached result, the presenter is asked to fetch the code; otherwise the
                // cached JSON is shown.
                if (analysis == null) {
                    mActivity.getPresenter().getScanPurchaseCodeByOrderId(mBean.getTid(), true);
                } else {
                    try {
                        String verificationCode, qrCode, barCode, summary;

                        // All four keys must be present; if getString throws, the exception is
                        // printed and no dialog is shown.
                        verificationCode = analysis.getString("scanPurchaseCode");
                        qrCode = analysis.getString("scanPurchaseQrCodeUrl");
                        barCode = analysis.getString("scanPurchaseBarCodeUrl");
                        summary = analysis.getString("scanPurchaseSummary");
                        new VerificationCodeDialog(mActivity).show(verificationCode, qrCode, barCode, summary);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("确认收货".equals(label)) {//确认收货
                if (receiveShower == null) {
                    receiveShower = new OrderConfirmReceiveShower(mActivity);
                    receiveShower.setOnConfirmListener(new OrderConfirmReceiveShower.OnConfirmListener() {
                        @Override
                        public void onConfirm(String tid) {
                            // The tid given to onConfirm is not used; the submit uses mBean's tid,
                            // and only when a session is logged in.
                            if (AppSession.isLogin()) {
                                mActivity.getPresenter().submitOrderConfirmReceipt(AppSession.customer.getCustomerId() + "", mBean.getTid());
                            }
                        }
                    });
                }
                receiveShower.showConfirmDialog(mBean);
            } else if ("查看团详情".equals(label)) {
                // The group id is passed as a string together with the order's group status.
                OrderNavigator.openGroupDetail(mActivity, mBean.getGroupDetailId() + "", mBean.getGroupStatus());
            }
        }
    };

}
