package app.zalletix.a15932.sdk.IM;

import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.module.common.JsonResult;

import app.zalletix.a15932.core.App;

/**
 * Whether the business offers customer service chat ("isOpenCustomerService" is "1").
 */
public class ContactServiceChecker {
    private static final String KEY = "IS_OPEN_CUSTOMER_SERVICE";

    public static void check(JsonResult result) {
        PreferencesUtil.putString(App.getContext(), KEY, result.getString("isOpenCustomerService"));
    }
}
