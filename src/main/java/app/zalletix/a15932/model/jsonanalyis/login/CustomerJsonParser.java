package app.zalletix.a15932.model.jsonanalyis.login;

import com.u1city.androidframe.utils.json.GsonHelper;

import org.json.JSONObject;

import app.zalletix.a15932.model.javabean.login.CustomerBean;
import app.zalletix.a15932.model.javabean.login.GuideBean;

/**
 * Reads the customer and its guide from the sign-in reply, whose one object holds the fields of
 * both.
 */
public class CustomerJsonParser {
    private final JSONObject data;

    public CustomerJsonParser(JSONObject data) {
        this.data = data;
    }

    public CustomerBean parse() {
        String json = data.toString();
        CustomerBean customer = GsonHelper.getInstance().fromJson(json, CustomerBean.class);
        customer.setGuideBean(GsonHelper.getInstance().fromJson(json, GuideBean.class));
        return customer;
    }
}
