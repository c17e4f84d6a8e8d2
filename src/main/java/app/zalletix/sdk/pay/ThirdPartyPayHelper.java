package app.zalletix.sdk.pay;

import android.app.Activity;

import app.zalletix.a15932.core.App;
import app.zalletix.model.javabean.pay.ThirdPartyPayBean;
import paysdk.PaySdk;

/**
 * The one way to a third-party payment: the app leaves for the payment service (so the pay screen
 * checks the order when it is back) and hears how it ended.
 */
public class ThirdPartyPayHelper {
    private final Activity activity;
    private final PayResultListener listener;

    public ThirdPartyPayHelper(Activity activity, PayResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * @param payType the pay type the shop server was told of
     * @param from    2 the app's own pay screens
     */
    public void pay(ThirdPartyPayBean payBean, int payType, int from) {
        App.getContext().setAppForeground(false);
        PaySdk.pay(payBean.getChannel(), payBean.getTradeNo(), payBean.getAmount(), payBean.getNotifyUrl(), new PaySdk.Callback() {
            @Override
            public void onPayResult(int result) {
                listener.onPayResult(result);
            }
        });
    }
}
