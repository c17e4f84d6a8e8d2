/*
 * Shows one order's details. initData reads the order id from the intent and asks
 * OrderDetailPresenter for the order, and the presenter answers through the View callbacks here.
 * Each callback updates mBean, the order state they share, and setDataToView pushes it into the
 * six module views. Broadcasts and activity results reload the order by tid, while the timeout,
 * group failure and cancel paths mark it cancelled locally. mBean is null until the first detail
 * arrives; setOrderCancelByTimeOut, setGroupOnFail and getGuiderInfo check it first.
 */
package app.zalletix.a15932.view.order.orderDetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.center.AccountHelper;
import app.zalletix.a15932.contract.order.orderDetail.OrderDetailNewContract;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.model.javabean.order.RefundAccountBean;
import app.zalletix.a15932.presenter.order.OrderDetailPresenter;
import app.zalletix.a15932.sdk.IM.ContactInfo;
import app.zalletix.a15932.utils.RefundAccountUtils;
import app.zalletix.a15932.view.RealBaseActivity;
import app.zalletix.a15932.view.evaluate.EvaluatsCenterActivity;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderActionView;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderCustomView;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderExpressView;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderGoodsView;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderHeadView;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderInfoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.JsonResult;

import moncity.amapcenter.LocationCenter;
import moncity.amapcenter.LocationResult;
import moncity.amapcenter.OnceLocationBusiness;

import org.json.JSONException;

public class OrderDetailNewActivity extends RealBaseActivity implements OrderDetailNewContract.View {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.main_nsv)
    NestedScrollView mainNsv;
    @Bind(R.id.main_ll)
    LinearLayout mainLl;
    @Bind(R.id.head_main_view)
    OrderHeadView headMainView;
    @Bind(R.id.express_main_view)
    OrderExpressView expressMainView;
    @Bind(R.id.custom_main_view)
    OrderCustomView customMainView;
    @Bind(R.id.goods_main_view)
    OrderGoodsView goodsMainView;
    @Bind(R.id.info_main_view)
    OrderInfoView infoMainView;
    @Bind(R.id.action_main_view)
    OrderActionView actionMainView;

    /**
     * Updated from the refund account check in getNewCustomerRefundAccountSuccess and exposed
     * through isImproveAccount.
     */
    private boolean isNeedImproveAccount;
    private boolean isFromReFundOrder;
    private OrderBean mBean;
    private OrderDetailPresenter mPresenter;
    /**
     * Set in onDestroy so showPayTimeOutDialog returns without touching a destroyed activity.
     */
    private boolean isDestroy;
    /**
     * True between onPause and onResume; setOrderCancelByTimeOut does nothing while it is set.
     */
    private boolean isPause;

    /**
     * Created on first use and reused; onResume checks whether it is showing before allowing a
     * timeout cancel.
     */
    private AlertDialog payTimeOutDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_order_detail_new, R.layout.title_default);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name so the
        // statistics service can time the page.
        StatService.onPageEnd(this, "订单详情");
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "订单详情");
        isPause = false;

        // Captured now, before the delay, so a timeout dialog already showing at resume blocks a
        // second cancel.
        final boolean canCancel = payTimeOutDialog == null || (!payTimeOutDialog.isShowing());
        // Runs 200 ms later and cancels locally only when the head view reports the payment
        // deadline passed, the order status is 1 and no timeout dialog was showing at resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (headMainView.isPayTimeOut() && mBean.getOrderStatus() == 1 && canCancel) {
                    setOrderCancelByTimeOut();
                }
            }
        }, 200);

    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        // Refresh and refund-success broadcasts both reload the order from the server by tid; the
        // to-send broadcast only sets the local status to 3 and redraws, with no request.
        if ("ACTION_ORDER_STATE_CHANGE_REFRESH".equals(action)) {
            mPresenter.getOrderDetailByOrderId(AppSession.getCustomerId() + "", mBean.getTid());
        } else if ("ORDER_REFUND_APPLY_SUCCESS".equals(action)) {
            mPresenter.getOrderDetailByOrderId(AppSession.getCustomerId() + "", mBean.getTid());
        } else if ("ACTION_CHANGE_ORDER_TO_SEND".equals(action)) {
            mBean.setOrderStatus("3");
            setDataToView();
        }
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // These three actions are exactly the ones onReceiveBroadCast handles.
        IntentFilter intentFilter = new IntentFilter("ORDER_REFUND_APPLY_SUCCESS");
        intentFilter.addAction("ACTION_CHANGE_ORDER_TO_SEND");
        intentFilter.addAction("ACTION_ORDER_STATE_CHANGE_REFRESH");
        setIntentFilter(intentFilter);
        tvTitle.setText("订单详情");
        tvTitle.setTextSize(20f);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new OrderDetailPresenter(this, this);
        // Defaults to false; when true it disables the needImproveAccount branch of the
        // mixed-pay-failed notice in getNewCustomerRefundAccountSuccess.
        isFromReFundOrder = getIntent().getBooleanExtra("IS_FROM_REFUND_ORDER", false);
        String orderId = getIntent().getStringExtra("order_id");
        // Without a logged-in customer or a non-empty order_id no request is sent, so mBean stays
        // null.
        if (AppSession.customer != null && !TextUtil.isEmpty(orderId)) {
            mPresenter.getOrderDetailByOrderId("" + AppSession.getCustomerId(), orderId);
        }
    }

    public boolean isFromReFundOrder() {
        return isFromReFundOrder;
    }

    public boolean isImproveAccount() {
        return isNeedImproveAccount;
    }

    public boolean isPayTimeOut() {
        return headMainView.isPayTimeOut();
    }

    public OrderDetailPresenter getPresenter() {
        return mPresenter;
    }

    private JsonResult verificationAnalysis;

    public JsonResult getVerificationAnalysis() {
        return verificationAnalysis;
    }

    public void setOrderCancelByTimeOut() {
        if (mBean != null && !isPause) {
            // Changes only the local copy to status 2 with the cancelled label, redraws, then
            // shows the timeout dialog without closing the page. Skipped while paused, leaving
            // onResume's delayed check to catch it.
            mBean.setOrderStatus("2");
            mBean.setStatus("已取消");
            setDataToView();
            showPayTimeOutDialog("支付期限过了，下次要早点哦。", false);
        }
    }

    /**
     * 拼团组团失败
     */
    public void setGroupOnFail() {
        // Same local cancel as the timeout path, but with no dialog and no pause check.
        if (mBean != null) {
            mBean.setOrderStatus("2");
            mBean.setStatus("已取消");
            setDataToView();
        }
    }

    // 先定位，再按导购ID查询导购信息
    public void getGuiderInfo() {
        // Requests guider info only once the order is loaded, the custom view has no contact yet
        // and the order names a guider. The one-shot location supplies latitude and longitude as
        // strings; a null location sends no request.
        if (mBean != null && customMainView.getContactInfo() == null && !TextUtil.isEmpty(mBean.getGuiderId())) {
            LocationCenter locationCenter = LocationCenter.getInstance();
            locationCenter.setLocationOption(null);
            locationCenter.startOnceLocation(this, new OnceLocationBusiness.LocationInfoListener() {
                @Override
                public void getLocation(LocationResult locationInfo) {
                    if (locationInfo != null) {
                        String lat = locationInfo.getLatitude() + "";
                        String lng = locationInfo.getLongitude() + "";
                        mPresenter.getGuiderInfoByGuiderId(AppSession.customer.getCustomerId() + "",
                                mBean.getGuiderId(), lat, lng);
                    }
                }
            });
        }
    }

    @Override
    public void showOrderDetail(OrderBean orderBean) {
        // The new order is stored and drawn before the follow-up requests, whose callbacks read
        // mBean.
        mBean = orderBean;
        mainLl.setVisibility(View.VISIBLE);
        setDataToView();

        // The pickup code is fetched only until a complete result has been kept, and only for
        // scan-purchase orders in status 3; showDialog false means the reply only fills the
        // summary.
        if (verificationAnalysis == null) {
            //获取扫码购核销码
            if (mBean.isScanPurchaseOrder() && mBean.getOrderStatus() == 3) {
                mPresenter.getScanPurchaseCodeByOrderId(orderBean.getTid(), false);
            }
        }

        // isHead holds when the group detail id is above 0, the refund status is 3 and return-back
        // is not enabled; either it or a pay-account cancel asks for the customer's refund
        // account.
        boolean isHead = mBean.getGroupDetailId() > 0 && mBean.getRefundStatus() == 3 && !mBean.isEnabledReturnBack();
        if (orderBean.isOrderCancleByPayAccountFail() || isHead) {
            mPresenter.getNewCustomerRefundAccount(orderBean.getCustomerId(), 2, orderBean.getMoneyId(), "");
        }
    }

    /**
     * Every module view receives the same mBean, so each local status change above is followed by
     * this call to reach the screen.
     */
    private void setDataToView() {
        headMainView.setData(mBean);
        expressMainView.setData(mBean);
        customMainView.setData(mBean);
        goodsMainView.setData(mBean);
        infoMainView.setData(mBean);
        actionMainView.setData(mBean);
    }

    @Override
    public void getScanPurchaseCodeSuccess(JsonResult verificationAnalysis, boolean showDialog) {
        try {
            // If any read throws, the catch logs it and nothing below runs, so no result is kept
            // and no dialog appears.
            String scanPurchaseCode = verificationAnalysis.getString("scanPurchaseCode");
            String scanPurchaseQrCodeUrl = verificationAnalysis.getString("scanPurchaseQrCodeUrl");
            String scanPurchaseBarCodeUrl = verificationAnalysis.getString("scanPurchaseBarCodeUrl");
            String scanPurchaseSummary = verificationAnalysis.getString("scanPurchaseSummary");
            // The result is kept only when code, QR url and barcode url are all non-empty; once
            // kept, showOrderDetail stops asking again. The summary is applied on its own
            // condition.
            if (!TextUtil.isEmpty(scanPurchaseCode)
                    && !TextUtil.isEmpty(scanPurchaseQrCodeUrl)
                    && !TextUtil.isEmpty(scanPurchaseBarCodeUrl)) {
                this.verificationAnalysis = verificationAnalysis;
            }
            if (!TextUtil.isEmpty(scanPurchaseSummary)) {
                headMainView.setScanSummary(scanPurchaseSummary);
            }

            // The dialog is shown even when the result was not kept, with whatever values were
            // read.
            if (showDialog) {
                VerificationCodeDialog dialog = new VerificationCodeDialog(this);
                dialog.show(scanPurchaseCode, scanPurchaseQrCodeUrl, scanPurchaseBarCodeUrl, scanPurchaseSummary);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getGuiderInfoSuccess(ContactInfo guiderInfo) {
        // An empty show name leaves the guider name and store line as they were, but the contact
        // info is set either way.
        if (!TextUtil.isEmpty(guiderInfo.getShowName())) {
            mBean.setGuiderName(guiderInfo.getShowName());
            infoMainView.setStore(mBean.getStoreName(), guiderInfo.getShowName());
        }
        customMainView.setContactInfo(guiderInfo);
    }

    private RefundAccountBean refundAccountBean;

    @Override
    public void getNewCustomerRefundAccountSuccess(RefundAccountBean accountBean) {
        this.refundAccountBean = accountBean;
        boolean needImproveAccount = RefundAccountUtils.needImproveAccount(accountBean);
        // The notice appears when return-back is enabled on a pay-account-failed cancel, or when
        // the account needs completing and the page was not opened from a refund order. Non-empty
        // tips are shown as its text; empty tips call showMixPayFailed(false).
        if ((accountBean.isEnableReturnBack() && mBean.isOrderCancleByPayAccountFail())
                || (needImproveAccount && !isFromReFundOrder)) {
            String failTips = mBean.getIsOrderCancleByPayAccountFailTips();

            if (TextUtil.isEmpty(failTips)) {
                expressMainView.showMixPayFailed(false);
            } else {
                expressMainView.showMixPayFailed(true);
                expressMainView.setMixPayFailedText(failTips);
            }
        }
        // Updated before actionMainView.completeRefundInfo runs, and regardless of whether the
        // notice was shown.
        isNeedImproveAccount = needImproveAccount;
        actionMainView.completeRefundInfo();
    }

    @Override
    public void submitCancleResult(boolean isCancelSuccess) {
        // The toast shows when the cancel went through. In both cases messages 0 and 1 are cleared
        // and the order is cancelled locally.
        if (isCancelSuccess) {
            showLongToast("订单取消成功");
        }
        // Messages 0 and 1 are the same pair cleared by the timeout dialog's button.
        AccountHelper.clearOrderMessage(this, 0);
        AccountHelper.clearOrderMessage(this, 1);
        mBean.setOrderStatus("2");
        mBean.setStatus("已取消");
        setDataToView();
    }

    @Override
    public void submitOrderConfirmReceiptSuccess() {
        ToastUtil.show(this, "确认收货成功");
        // Clears messages 0 and 3, then initData builds a fresh presenter and repeats the detail
        // request from the original intent's order_id before the evaluation centre opens.
        AccountHelper.clearOrderMessage(this, 0);
        AccountHelper.clearOrderMessage(this, 3);
        initData();
        startActivity(new Intent(this, EvaluatsCenterActivity.class), false);
    }

    @Override
    public void showPayTimeOutDialog(String msg, final boolean finishPage) {
        if (isDestroy) {
            return;
        }
        // The dialog is built on the parent activity when this one is hosted inside another,
        // otherwise on itself.
        Activity reference = getParent() != null ? getParent() : this;
        // Created once; later calls reshow it and reset content, title and button listener, so the
        // finishPage of the latest call is the one used.
        if (payTimeOutDialog == null) {
            payTimeOutDialog = new AlertDialog.Builder(reference).create();
        }
        payTimeOutDialog.show();
        Window window = payTimeOutDialog.getWindow();
        // As with the confirm dialog, content is set after show() so it is not replaced by the
        // default content.
        window.setContentView(R.layout.dialog_refund_apply_success);

        TextView title = (TextView) window.findViewById(R.id.tv_refund_apply_title);
        title.setText(msg);
        TextView typeTv = (TextView) window.findViewById(R.id.refund_apply_head_tv);
        typeTv.setVisibility(View.VISIBLE);

        TextView okButton = (TextView) window.findViewById(R.id.tv_apply_ok);
        okButton.setText("我知道了");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTimeOutDialog.dismiss();
                // finishPage false, as in the local timeout path, keeps the page open; messages 0
                // and 1 are cleared in every case.
                if (finishPage) {
                    finishAnimation();
                }
                // 清除订单消息
                AccountHelper.clearOrderMessage(OrderDetailNewActivity.this, 0);
                AccountHelper.clearOrderMessage(OrderDetailNewActivity.this, 1);
            }
        });
    }

    @OnClick(R.id.ibt_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back://返回
                finishAnimation();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 9 and 1 both reload the order by tid; any other code leaves the shown order
        // as it is.
        if (resultCode == 9) {
            mPresenter.getOrderDetailByOrderId(AppSession.getCustomerId() + "", mBean.getTid());
        }else if (resultCode == 1){
            mPresenter.getOrderDetailByOrderId(AppSession.getCustomerId() + "", mBean.getTid());
        }
    }
}
