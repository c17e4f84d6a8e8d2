package app.zalletix.sdk.pay;

import android.app.Activity;
import android.widget.Toast;

import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;

import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.model.javabean.pay.ThirdPartyPayBean;

/**
 * Pays an order's third-party part through ThirdPartyPayHelper: paid opens the result page, a
 * failed or cancelled payment says so and leaves the order to be checked when the customer is
 * back on the pay screen.
 */
public class PayHelper {
    private final Activity activity;
    private final OrderBean order;

    public PayHelper(Activity activity, OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    /**
     * @param result the shop server's answer to the submitted payment: the payment to make
     */
    public void pay(int type, int bizType, final String tradeId, int from, String payPassword, String verifyCode, JsonResult result) {
        ThirdPartyPayBean payBean = GsonHelper.getInstance().fromJson(result.getResult(), ThirdPartyPayBean.class);
        new ThirdPartyPayHelper(activity, new PayResultListener() {
            @Override
            public void onPayResult(int payResult) {
                if (payResult == 0) {
                    PayResultLauncher.launch(activity, 0, tradeId, order.getTid());
                } else {
                    Toast.makeText(activity, payResult == -1 ? "支付失败" : "取消支付", Toast.LENGTH_SHORT).show();
                }
            }
        }).pay(payBean, bizType, 2);
    }
}
