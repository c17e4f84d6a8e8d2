package app.zalletix.a15932.center;

import android.content.Intent;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15932.view.login.LoginActivity;

/**
 * The customer's account: sign-in.
 */
public class AccountHelper {

    public static void toLogin(BaseActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
