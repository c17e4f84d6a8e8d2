package app.zalletix.a15932.sdk.pay;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.sdk.pay.PayHelper;

/**
 * Pays an order by its number in the way a web page chose: the shop server takes the payment and
 * its third-party part goes through PayHelper.
 */
public class PayManager {
    private final BaseActivity activity;

    public PayManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * @param customerId the payer; the server knows the order's customer by the order
     * @param type       where the payment starts (as PayHelper's)
     */
    public void pay(String customerId, final int type, final int payType, final String orderNo, final int payBusinessType,
                    final String payPassword, final String verifyCode) {
        ApiClient.getInstance().submitPay(orderNo, type, payType, verifyCode, payPassword, new StandardCallback(activity) {
            @Override
            public void onSuccess(JsonResult result) {
                OrderBean order = new OrderBean();
                order.setTaobaoTradeId(orderNo);
                new PayHelper(activity, order).pay(type, payType, orderNo, payBusinessType, payPassword, verifyCode, result);
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }
}
