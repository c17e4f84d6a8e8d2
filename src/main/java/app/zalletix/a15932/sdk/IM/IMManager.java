package app.zalletix.a15932.sdk.IM;

import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.module.common.JsonResult;

import app.zalletix.a15932.core.App;

/**
 * The customer's chat account with the business.
 */
public class IMManager {
    private static final IMManager INSTANCE = new IMManager();

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public void saveAccount(JsonResult result) {
        PreferencesUtil.putString(App.getContext(), "IM_ACCOUNT", result.getString("imAccount"));
        PreferencesUtil.putString(App.getContext(), "IM_TOKEN", result.getString("imToken"));
    }
}
