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

    public static void toLogin(BaseActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
