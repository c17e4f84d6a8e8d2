/*
 * Sends the order pay requests through ApiClient and turns each reply into a PayView call. Every
 * request uses the inner Callback, where a refusal goes to onRequestFail and a transport error
 * only re-enables the pay button. checkOrderStatus and submitPay route refusals to their own view
 * methods instead.
 */
package app.zalletix.view.pay;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.model.javabean.pay.BusinessPayMethodBean;
import app.zalletix.model.javabean.pay.WaitPayInfoBean;

/**
 * The order pay calls; the pay screen shows the refusals itself. A transport error lets the
 * customer tap pay again.
 */
public class PayPresenter extends BaseMvpPresenter<PayContract.PayView> {

    public PayPresenter(Context context) {
        super(context);
    }

    private abstract class Callback extends StandardCallback {

        Callback() {
            super(PayPresenter.this.mContext, false);
        }

        @Override
        public void onFailure(JsonResult result) {
            // The default refusal path for the requests that do not override it: payment methods,
            // pending pay info, verify codes and available items.
            getView().onRequestFail(result);
        }

        @Override
        public void onError(int errorType) {
            // The view is not told of the error itself; only the pay button is re-enabled.
            getView().setPayEnabled(true);
        }
    }

    public void getPayMethods(String tid) {
        ApiClient.getInstance().getPayMethods(tid, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                getView().onGetPayMethodSuccess(GsonHelper.getInstance().fromJson(result.getResult(), BusinessPayMethodBean.class));
            }
        });
    }

    public void getWaitPayInfo(String tid) {
        ApiClient.getInstance().getWaitPayInfo(tid, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                getView().onGetWaitPayInfoSuccess(GsonHelper.getInstance().fromJson(result.getResult(), WaitPayInfoBean.class));
            }
        });
    }

    public void checkOrderStatus(int customerId, String tid) {
        ApiClient.getInstance().checkOrderStatus(String.valueOf(customerId), tid, new Callback() {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // Any orderStatus other than 1 maps to 0, paid: 1 gives 1, while 2 or 3 give 0.
                // getInt can throw on a missing field, which is why this onSuccess declares
                // Exception.
                getView().onPayResult(result.getInt("orderStatus") == 1 ? 1 : 0);
            }

            @Override
            public void onFailure(JsonResult result) {
                getView().onOrderCheckFail(result);
            }
        });
    }

    public void submitPay(String tradeId, int type, final int bizType, String verifyCode, String payPassword) {
        ApiClient.getInstance().submitPay(tradeId, type, bizType, verifyCode, payPassword, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // bizType is handed back so the view knows which payment the reply answers.
                getView().onSubmitPaySuccess(bizType, result);
            }

            @Override
            public void onFailure(JsonResult result) {
                getView().onSubmitPayFail(bizType, result);
            }
        });
    }

    public void sendVerifyCode(String tid, String areaCode) {
        ApiClient.getInstance().sendPayVerifyCode(tid, areaCode, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                getView().onResultMessage(result.getMessage());
            }
        });
    }

    /**
     * Keeps to the goods that can be bought; the screen then asks to pay again.
     */
    public void submitAvailableItems(int customerId, String itemIds) {
        ApiClient.getInstance().submitAvailableItems(String.valueOf(customerId), itemIds, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // Reuses the "still unpaid" result 1 rather than a view call of its own, so the
                // screen takes its pay-again path.
                getView().onPayResult(1);
            }
        });
    }
}
