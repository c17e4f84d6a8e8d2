package app.zalletix.a15932.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.u1city.androidframe.utils.json.GsonHelper;

import app.zalletix.a15932.model.javabean.login.CustomerBean;

/**
 * What the app keeps across starts: the signed-in customer.
 */
public class AppCache {
    private static final String KEY_CUSTOMER = "customer";
    private final SharedPreferences prefs;

    private AppCache(Context context) {
        prefs = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public static AppCache getInstance(Context context) {
        return new AppCache(context);
    }

    public void saveCustomer(CustomerBean customer) {
        prefs.edit().putString(KEY_CUSTOMER, GsonHelper.getInstance().toJson(customer)).apply();
    }

    public CustomerBean getCustomer() {
        String json = prefs.getString(KEY_CUSTOMER, null);
        return json == null ? null : GsonHelper.getInstance().fromJson(json, CustomerBean.class);
    }
}
