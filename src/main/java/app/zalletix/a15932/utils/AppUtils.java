package app.zalletix.a15932.utils;

import android.content.Context;
import android.provider.Settings;

import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.zalletix.a15932.core.App;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.share.ShareBusinessConfigBean;

/**
 * Keeps the business's settings that the sign-in reply brings.
 */
public class AppUtils {
    public static final String HOME_REFRESH_MINUTES = "HOME_REFRESH_MINUTES";
    public static final String CONFIG = "CONFIG";

    public static void saveHtml5Url(String html5Url) {
        PreferencesUtil.putString(App.getContext(), "HTML5_URL", html5Url);
    }

    public static void saveBusinessMobile(Context context, String mobile) {
        PreferencesUtil.putString(context, "BUSINESS_MOBILE", mobile);
    }

    public static void saveHomeRefreshMinutes(Context context, int minutes) {
        PreferencesUtil.putInt(context, HOME_REFRESH_MINUTES, minutes);
    }

    public static void saveConfig(JsonResult result) {
        PreferencesUtil.putString(App.getContext(), CONFIG, result.getResult());
    }

    public static void saveGuiderAlias(Context context, String guiderAlias) {
        PreferencesUtil.putString(context, "GUIDER_ALIAS", guiderAlias);
    }

    public static String getGuiderAlias(Context context) {
        return PreferencesUtil.getString(context, "GUIDER_ALIAS");
    }

    /**
     * The business's share settings, from its settings of the sign-in.
     */
    public static ShareBusinessConfigBean getShareBusinessConfig() {
        return GsonHelper.getInstance().fromJson(PreferencesUtil.getString(App.getContext(), CONFIG), ShareBusinessConfigBean.class);
    }

    /**
     * The customer's store: their guide's.
     */
    public static String getStoreId(Context context) {
        return AppSession.customer.getGuideBean().getStoreId();
    }

    /**
     * The customer's kind ("userType" of the sign-in): "1" may give a landline with its area code.
     */
    public static String getUserType(Context context) {
        return config(context).optString("userType");
    }

    /**
     * The landline of a "1" customer ("phone" of the sign-in).
     */
    public static String getPhone(Context context) {
        return config(context).optString("phone");
    }

    private static JSONObject config(Context context) {
        try {
            return new JSONObject(PreferencesUtil.getString(context, CONFIG));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static void saveMemberLevel(String level) {
        PreferencesUtil.putString(App.getContext(), "MEMBER_LEVEL", level);
    }

    /**
     * The device's own id, which a member code shows.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The customer's store ("storeName" of the sign-in).
     */
    public static String getStoreName(Context context) {
        return config(context).optString("storeName");
    }

    /**
     * The business's logo ("businessLogo" of the sign-in).
     */
    public static String getBusinessLogo() {
        return config(App.getContext()).optString("businessLogo");
    }
}
