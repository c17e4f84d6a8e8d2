package app.zalletix.common;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the order screens that orders changed: the order detail loads its order again, the member
 * centres their figures (balance, order badges), the order lists the given tab.
 */
public class OrderBroadcast {

    public static void notifyOrderChanged(Context context) {
        context.sendBroadcast(new Intent("ACTION_ORDER_STATE_CHANGE_REFRESH"));
        context.sendBroadcast(new Intent("ACTION_REFRESH_ME"));
    }

    public static void notifyOrderListRefresh(Context context, int tab) {
        context.sendBroadcast(new Intent("ACTION_ORDER_LIST_REFRESH").putExtra("EXTRA_ORDER_TAB_ID", tab));
    }
}
