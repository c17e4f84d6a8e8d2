/*
 * Sends the service order pay requests through ApiClient and turns each reply into a
 * ServicePayView call. The shared inner Callback ignores transport errors, so on a lost connection
 * the view hears nothing. A refusal goes to a view method only where the request overrides
 * onFailure.
 */
package app.zalletix.view.pay;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.model.javabean.storeService.WaitPayServiceOrderInfoBean;

/**
 * The service order pay calls; the pay screen shows the refusals itself.
 */
public class ServicePayPresenter extends BaseMvpPresenter<ServicePayContract.ServicePayView> {

    public ServicePayPresenter(Context context) {
        super(context);
    }

    private abstract class Callback extends StandardCallback {

        Callback() {
            super(ServicePayPresenter.this.mContext, false);
        }

        /**
         * A transport error leaves the screen as it stands.
         */
        @Override
        public void onError(int errorType) {
        }
    }

    public void loadOrderInfo(String orderId, String payMode) {
        ApiClient.getInstance().getServiceOrderPayInfo(orderId, payMode, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                getView().onOrderInfoLoaded(GsonHelper.getInstance().fromJson(result.getResult(), WaitPayServiceOrderInfoBean.class));
            }

            @Override
            public void onFailure(JsonResult result) {
                getView().onOrderInfoFail(result);
            }
        });
    }

    public void submitPay(String orderId, final int payType, String payPassword, String verifyCode, String payMode) {
        ApiClient.getInstance().submitServicePay(orderId, payType, payPassword, verifyCode, payMode, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // payType is echoed back so the view can tell which pay method the reply answers.
                getView().onSubmitPaySuccess(payType, result);
            }

            @Override
            public void onFailure(JsonResult result) {
                getView().onSubmitPayFail(payType, result);
            }
        });
    }

    public void sendVerifyCode(int customerId, String orderId, String areaCode) {
        ApiClient.getInstance().sendServicePayVerifyCode(String.valueOf(customerId), orderId, areaCode, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // Success and refusal reach the same method, so the view tells them apart from the
                // JsonResult itself.
                getView().onVerifyCodeResult(result);
            }

            @Override
            public void onFailure(JsonResult result) {
                getView().onVerifyCodeResult(result);
            }
        });
    }

    public void checkPayResult(int customerId, String orderId) {
        ApiClient.getInstance().checkServicePayResult(String.valueOf(customerId), orderId, new Callback() {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // payStatus passes through unchanged, unlike the 0/1 mapping in the goods order
                // flow: 1 means still unpaid, 3 means paid, and any other value arrives as the
                // server sent it. A refusal here falls to StandardCallback's own onFailure, with
                // no view call.
                getView().onPayResultChecked(result.getInt("payStatus"));
            }
        });
    }
}
