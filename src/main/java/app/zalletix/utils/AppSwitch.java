package app.zalletix.utils;

import android.content.Context;

import com.u1city.androidframe.common.prefs.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.zalletix.a15932.core.App;
import app.zalletix.a15932.utils.AppUtils;

/**
 * The business's settings (saved at sign-in by AppUtils) and the pages cached between starts.
 */
public class AppSwitch {
    private static final String HOME_CACHE = "HOME_CACHE_";
    private static final String SHOW_GIFT_DIALOG = "SHOW_GIFT_DIALOG";

    /**
     * How long a loaded home page stays fresh; 0 when the business sets none.
     */
    public static int getCacheMinutes(Context context) {
        return PreferencesUtil.getInt(context, AppUtils.HOME_REFRESH_MINUTES, 0);
    }

    /**
     * The area code that pay verify codes go to ("verifyPhone" of the business's settings).
     */
    public static String getVerifyPhone(Context context) {
        return config(context).optString("verifyPhone");
    }

    /**
     * "1" when the pay screens show the area code with the masked mobile.
     */
    public static String getVerifyPhoneSwitch(Context context) {
        return config(context).optString("verifyPhoneSwitch");
    }

    /**
     * Whether the business lets its goods lists be filtered by brand ("isOpenGoodsFilter" 1).
     */
    public static boolean isGoodsFilterOpen() {
        return config(App.getContext()).optInt("isOpenGoodsFilter") == 1;
    }

    /**
     * Whether the gift of a new super member is still to be offered on its own (once).
     */
    public static boolean shouldShowGiftDialog() {
        return PreferencesUtil.getInt(App.getContext(), SHOW_GIFT_DIALOG, 1) == 1;
    }

    public static void setShowGiftDialog(boolean show) {
        PreferencesUtil.putInt(App.getContext(), SHOW_GIFT_DIALOG, show ? 1 : 0);
    }

    /**
     * The name of the business's super member card ("svipCardName"); empty when it has none.
     */
    public static String getSvipCardName() {
        return config(App.getContext()).optString("svipCardName");
    }

    /**
     * Whether the business hides the offer to become a super member ("isOpenSvipHidden" 1).
     */
    public static boolean isOpenSvipHidden() {
        return config(App.getContext()).optInt("isOpenSvipHidden") == 1;
    }

    /**
     * The customer's own guide account when the customer is a guide too ("guideId"); empty or "0"
     * when not.
     */
    public static String getGuideId() {
        return config(App.getContext()).optString("guideId");
    }

    /**
     * Whether the member code shows as the member card ("isMemberCardMode" 1) rather than as a QR
     * code.
     */
    public static boolean isMemberCardMode() {
        return config(App.getContext()).optInt("isMemberCardMode") == 1;
    }

    /**
     * What the member's QR code holds: the member card number ("memberCardNo").
     */
    public static String getQrCodeContent(Context context) {
        return config(context).optString("memberCardNo");
    }

    private static JSONObject config(Context context) {
        try {
            return new JSONObject(PreferencesUtil.getString(context, AppUtils.CONFIG));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static String getHomeCache(String templateId) {
        return PreferencesUtil.getString(App.getContext(), HOME_CACHE + templateId);
    }

    public static void saveHomeCache(String json, String templateId) {
        PreferencesUtil.putString(App.getContext(), HOME_CACHE + templateId, json);
    }
}
