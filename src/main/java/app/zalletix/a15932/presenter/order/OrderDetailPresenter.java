/*
 * Each method sends one order-detail request through the shared ApiClient. On success it either
 * parses the reply's result into a bean or reports the bare outcome, and passes that to the view
 * contract. Every callback extends the inner Callback, which binds it to the activity and ignores
 * transport errors. The requests are independent of one another, and none waits on another's
 * reply.
 */
package app.zalletix.a15932.presenter.order;

import android.app.Activity;

import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.contract.order.orderDetail.OrderDetailNewContract;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.model.javabean.order.RefundAccountBean;
import app.zalletix.a15932.sdk.IM.ContactInfo;

/**
 * The order detail's server calls, as the detail screen makes them; a refused call shows the
 * server's message.
 */
public class OrderDetailPresenter {
    private final Activity activity;
    private final OrderDetailNewContract.View view;

    public OrderDetailPresenter(Activity activity, OrderDetailNewContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Base for every request here. It is an inner class so that it can hand the outer activity to
     * StandardCallback's constructor.
     */
    private abstract class Callback extends StandardCallback {

        Callback() {
            super(activity);
        }

        /**
         * A transport error leaves the screen as it stands.
         */
        @Override
        public void onError(int errorType) {
        }
    }

    public void getOrderDetailByOrderId(String customerId, String tid) {
        ApiClient.getInstance().getOrderDetailByOrderId(customerId, tid, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // The result string is parsed with Gson into an OrderBean before the view sees it.
                view.showOrderDetail(GsonHelper.getInstance().fromJson(result.getResult(), OrderBean.class));
            }
        });
    }

    public void getScanPurchaseCodeByOrderId(String tid, final boolean showDialog) {
        ApiClient.getInstance().getScanPurchaseCodeByOrderId(tid, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // The raw JsonResult is passed through unparsed, together with showDialog, so the
                // view reads the code itself and decides whether to show it.
                view.getScanPurchaseCodeSuccess(result, showDialog);
            }
        });
    }

    public void getNewCustomerRefundAccount(String customerId, int isRefund, String moneyId, String storeId) {
        ApiClient.getInstance().getNewCustomerRefundAccount(customerId, isRefund, moneyId, storeId, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // The refund account in the reply is parsed into a RefundAccountBean; isRefund and
                // moneyId are sent to the server unchanged.
                view.getNewCustomerRefundAccountSuccess(GsonHelper.getInstance().fromJson(result.getResult(), RefundAccountBean.class));
            }
        });
    }

    public void getGuiderInfoByGuiderId(String customerId, String guiderId, String latitude, String longitude) {
        ApiClient.getInstance().getGuiderInfoByGuiderId(customerId, guiderId, latitude, longitude, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // The guide's details come back as a ContactInfo parsed from the result.
                view.getGuiderInfoSuccess(GsonHelper.getInstance().fromJson(result.getResult(), ContactInfo.class));
            }
        });
    }

    public void submitCancleOrder(String customerId, String tid) {
        ApiClient.getInstance().submitCancleOrder(customerId, tid, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // The reply body is not read; success alone marks the cancel as done, and only
                // true is ever passed.
                view.submitCancleResult(true);
            }
        });
    }

    public void submitOrderConfirmReceipt(String customerId, String tid) {
        ApiClient.getInstance().submitOrderConfirmReceipt(customerId, tid, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // Only success is reported, so a refused confirmation never reaches the view.
                view.submitOrderConfirmReceiptSuccess();
            }
        });
    }
}
