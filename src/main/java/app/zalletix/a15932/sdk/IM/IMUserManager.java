package app.zalletix.a15932.sdk.IM;

import com.u1city.androidframe.common.prefs.PreferencesUtil;

import app.zalletix.a15932.core.App;

/**
 * The chat users the customer talks to.
 */
public class IMUserManager {
    private static final IMUserManager INSTANCE = new IMUserManager();

    public static IMUserManager getInstance() {
        return INSTANCE;
    }

    /**
     * The chat account of the customer's guide, as the sign-in told it.
     */
    public String getChatUserId() {
        return PreferencesUtil.getString(App.getContext(), "GUIDER_IM_ACCOUNT");
    }
}
