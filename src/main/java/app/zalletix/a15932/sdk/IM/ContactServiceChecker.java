package app.zalletix.a15932.sdk.IM;

import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.module.common.JsonResult;

import org.json.JSONException;

import app.zalletix.a15932.core.App;
import app.zalletix.a15932.core.AppSession;

/**
 * Whether the business offers customer service chat ("isOpenCustomerService" is "1") and whether
 * it has its customers chat with the service before their guide ("isCustomerServiceFirst" "1").
 */
public class ContactServiceChecker {
    private static final String KEY = "IS_OPEN_CUSTOMER_SERVICE";
    private static final String KEY_FIRST = "IS_CUSTOMER_SERVICE_FIRST";

    public static void check(JsonResult result) throws JSONException {
        PreferencesUtil.putString(App.getContext(), KEY, result.getString("isOpenCustomerService"));
        PreferencesUtil.putString(App.getContext(), KEY_FIRST, result.getData().optString("isCustomerServiceFirst"));
    }

    public static boolean hasContactService() {
        return "1".equals(PreferencesUtil.getString(App.getContext(), KEY));
    }

    public static boolean isContactPreferred() {
        return "1".equals(PreferencesUtil.getString(App.getContext(), KEY_FIRST));
    }

    /**
     * A customer without a guide chats with the service.
     */
    public static boolean isContactPreferredByDefault() {
        return AppSession.customer == null || AppSession.customer.getGuideBean() == null;
    }

    /**
     * The shop's own service answers: the customer has no guide.
     */
    public static boolean isPlatformService() {
        return isContactPreferredByDefault();
    }

    /**
     * The business's service answers before the guide.
     */
    public static boolean isBusinessService() {
        return hasContactService() && isContactPreferred();
    }
}
