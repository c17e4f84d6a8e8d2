package app.zalletix.a15932.core;

import android.content.Context;

import com.u1city.androidframe.common.number.NumberUtil;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.login.CustomerBean;
import app.zalletix.a15932.utils.AppUtils;

/**
 * The session: the signed-in customer (null when nobody is), read back from AppCache at each
 * start, and the server's address.
 */
public class AppSession {
    /**
     * The system property that points the app at another server.
     */
    public static final String PROPERTY_BASE_URL = "shop.baseUrl";
    private static final String APP_ID = "a15932";
    private static final String CHANNEL_ID = "official";

    public static CustomerBean customer;
    /**
     * Set while the delivery tip wants to hear of list drags (DeliveryManager).
     */
    public static boolean notifyOnScroll;

    public static boolean isLogin() {
        return customer != null;
    }

    public static int getCustomerId() {
        return customer == null ? 0 : NumberUtil.parseInt(customer.getCustomerId());
    }

    public static String getBusinessId() {
        return customer == null || customer.getGuideBean() == null ? "" : customer.getGuideBean().getBusinessId();
    }

    public static void refresh(Context context) {
        customer = AppCache.getInstance(context).getCustomer();
    }

    public static String getBaseUrl() {
        return System.getProperty(PROPERTY_BASE_URL, App.getContext().getString(R.string.base_url));
    }

    /**
     * The server's host: the base URL without its trailing slash, for links that add "/page".
     */
    public static String getHostUrl() {
        String baseUrl = getBaseUrl();
        return baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }

    /**
     * The picture a share of the business shows: its logo.
     */
    public static String getShareImage() {
        return AppUtils.getBusinessLogo();
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getChannelId() {
        return CHANNEL_ID;
    }
}
