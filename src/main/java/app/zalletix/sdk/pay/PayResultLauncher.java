package app.zalletix.sdk.pay;

import android.app.Activity;

import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.common.OrderBroadcast;

/**
 * Opens the result page of an order's payment, and tells the screens that hear of order changes.
 */
public class PayResultLauncher {

    /**
     * @param type 0 the payment of an order
     */
    public static void launch(Activity activity, int type, String tradeId, String tid) {
        OrderNavigator.startOrderResult(activity, tradeId, tid);
        OrderBroadcast.notifyOrderChanged(activity);
    }
}
