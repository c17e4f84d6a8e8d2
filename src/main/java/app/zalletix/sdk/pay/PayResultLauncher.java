package app.zalletix.sdk.pay;

import android.app.Activity;

import app.zalletix.a15932.center.OrderNavigator;

/**
 * Opens the result page of an order's payment.
 */
public class PayResultLauncher {

    /**
     * @param type 0 the payment of an order
     */
    public static void launch(Activity activity, int type, String tradeId, String tid) {
        OrderNavigator.startOrderResult(activity, tradeId, tid);
    }
}
