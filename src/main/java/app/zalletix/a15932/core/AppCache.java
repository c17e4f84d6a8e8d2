/*
 * Keeps the signed-in customer and the member centre's last reply in one private preferences file,
 * as text. The customer goes in as GsonHelper's JSON and comes back as a newly built CustomerBean,
 * so a caller holds a copy and must save any change, as saveGuideBean does. getMineInfo builds on
 * getMineInfoCache, which reads the stored text.
 */
package app.zalletix.a15932.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.u1city.androidframe.utils.json.GsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.zalletix.a15932.model.javabean.customer.NewCustomerMineInfoBean;
import app.zalletix.a15932.model.javabean.login.CustomerBean;
import app.zalletix.a15932.model.javabean.login.GuideBean;

/**
 * What the app keeps across starts: the signed-in customer with its guide, and the member
 * centre's last reply.
 */
public class AppCache {
    private static final String KEY_CUSTOMER = "customer";
    private static final String KEY_MINE_INFO = "mineInfo";
    private final SharedPreferences prefs;

    private AppCache(Context context) {
        prefs = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper, but every wrapper reads and writes the same "app_cache" file,
     * so values saved through one are seen by the next.
     */
    public static AppCache getInstance(Context context) {
        return new AppCache(context);
    }

    public void saveCustomer(CustomerBean customer) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getCustomer straight after already sees the new value.
        prefs.edit().putString(KEY_CUSTOMER, GsonHelper.getInstance().toJson(customer)).apply();
    }

    public CustomerBean getCustomer() {
        String json = prefs.getString(KEY_CUSTOMER, null);
        return json == null ? null : GsonHelper.getInstance().fromJson(json, CustomerBean.class);
    }

    /**
     * The customer's guide changed.
     */
    public void saveGuideBean(GuideBean guideBean) {
        // Needs a customer saved beforehand, since getCustomer gives null when there is none; the
        // read, change and save back are all needed because the object read is held nowhere else.
        CustomerBean customer = getCustomer();
        customer.setGuideBean(guideBean);
        saveCustomer(customer);
    }

    public void saveMineInfoCache(JSONObject reply) {
        prefs.edit().putString(KEY_MINE_INFO, reply.toString()).apply();
    }

    /**
     * The member centre's last reply, or null.
     */
    public JSONObject getMineInfoCache() {
        try {
            String json = prefs.getString(KEY_MINE_INFO, null);
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The member centre's last figures, or null.
     */
    public NewCustomerMineInfoBean getMineInfo() {
        JSONObject reply = getMineInfoCache();
        // Only the reply's "Result" member is parsed; optString gives an empty string when that
        // member is missing.
        return reply == null ? null : GsonHelper.getInstance().fromJson(reply.optString("Result"), NewCustomerMineInfoBean.class);
    }
}
