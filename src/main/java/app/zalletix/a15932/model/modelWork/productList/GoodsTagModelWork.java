/*
 * Reads the business settings once, at construction, from JSON text saved in preferences, and
 * serves the two tag picture addresses from them. It also sizes a tag's layout to 32 by 16 dp, and
 * both tag kinds share that size.
 */
package app.zalletix.a15932.model.modelWork.productList;

import android.content.Context;
import android.view.ViewGroup;

import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.prefs.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.zalletix.a15932.utils.AppUtils;

/**
 * The tags of domestic and imported goods on a goods row: the pictures the business set
 * ("domesticTagUrl", "importTagUrl" of its settings) at their size on a row.
 */
public class GoodsTagModelWork {
    private static final int TAG_WIDTH_DP = 32;
    private static final int TAG_HEIGHT_DP = 16;
    private final Context context;
    private final JSONObject config;

    public GoodsTagModelWork(Context context) {
        this.context = context;
        JSONObject saved;
        // If the saved text cannot be parsed as JSON, an empty object is kept instead, so both
        // getters then return the empty string.
        try {
            saved = new JSONObject(PreferencesUtil.getString(context, AppUtils.CONFIG));
        } catch (JSONException e) {
            saved = new JSONObject();
        }
        config = saved;
    }

    public String getDomesticTagUrl() {
        // optString returns the empty string, never null, when the key is absent.
        return config.optString("domesticTagUrl");
    }

    public String getImportTagUrl() {
        return config.optString("importTagUrl");
    }

    public void adjustDomesticTagSize(ViewGroup.LayoutParams params) {
        // Changes the given params in place, so the caller still has to apply them to its view.
        params.width = DisplayUtil.dip2px(context, TAG_WIDTH_DP);
        params.height = DisplayUtil.dip2px(context, TAG_HEIGHT_DP);
    }

    public void adjustImportTagSize(ViewGroup.LayoutParams params) {
        adjustDomesticTagSize(params);
    }
}
