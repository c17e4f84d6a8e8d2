package app.zalletix.a15932.center;

import android.content.Context;
import android.content.Intent;

import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.module.base.BaseActivity;

import app.zalletix.a15932.view.login.LoginActivity;

/**
 * The customer's account: sign-in and the order messages waiting for the customer.
 */
public class AccountHelper {

    /**
     * Clears the customer's unread order messages of a kind (0 all, 1 to pay, 3 sent).
     */
    public static void clearOrderMessage(Context context, int type) {
        PreferencesUtil.putInt(context, "ORDER_MESSAGE_" + type, 0);
    }

    /**
     * The order list shows its tab (EXTRA_ORDER_TAB_ID).
     */
    public static void notifyOrderTabChanged(BaseActivity activity, int tab) {
        activity.sendBroadcast(new Intent("ACTION_CHANGE_ORDER_TAB").putExtra("EXTRA_ORDER_TAB_ID", tab));
    }

    /**
     * The main screen's tab loads again: the cart (1) its goods, the others their pages.
     */
    public static void notifyTabRefresh(BaseActivity activity, int tab) {
        if (tab == 1) {
            CartHelper.getInstance().refreshCartList();
        } else {
            activity.sendBroadcast(new Intent("ACTION_REFRESH_MAINACTIVITY"));
        }
    }

    public static void toLogin(BaseActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
