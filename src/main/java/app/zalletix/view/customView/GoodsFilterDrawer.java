/*
 * Inflates a brand filter panel into the given container, fills it with one checkbox per brand and
 * reads the checked ones back as a JSON string. setBrands and getFilterInfo share brandsLayout:
 * each checkbox carries its brand id as its tag, and getFilterInfo collects those tags. The
 * confirm button only calls the listener, and reading the selection is left to whoever handles
 * that call.
 */
package app.zalletix.view.customView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.zalletix.R;
import app.zalletix.model.javabean.productList.GoodsAllBrandBean;

/**
 * The filter drawer of a goods list: the brands to keep to, and its confirm button.
 */
public class GoodsFilterDrawer {
    private final LinearLayout brandsLayout;

    public interface OnFilterConfirmListener {
        void onFilterConfirmed();
    }

    public GoodsFilterDrawer(Context context, RelativeLayout container, final OnFilterConfirmListener listener) {
        LayoutInflater.from(context).inflate(R.layout.view_goods_filter_drawer, container, true);
        brandsLayout = (LinearLayout) container.findViewById(R.id.goods_filter_brands_ll);
        container.findViewById(R.id.goods_filter_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterConfirmed();
            }
        });
    }

    public void setBrands(List<GoodsAllBrandBean> brands) {
        // Clearing first makes each call replace the brands, which also drops any checks made
        // before.
        brandsLayout.removeAllViews();
        for (GoodsAllBrandBean brand : brands) {
            CheckBox box = new CheckBox(brandsLayout.getContext());
            box.setText(brand.getBrandName());
            box.setTag(brand.getBrandId());
            brandsLayout.addView(box);
        }
    }

    /**
     * The brands checked, {"BrandIds": [...]}, or null for none.
     */
    public String getFilterInfo() {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < brandsLayout.getChildCount(); i++) {
            // Every child must be a CheckBox, and setBrands adds nothing else.
            CheckBox box = (CheckBox) brandsLayout.getChildAt(i);
            if (box.isChecked()) {
                ids.put(box.getTag());
            }
        }
        try {
            // Boxes checked with tags a then b give {"BrandIds":[a,b]}, in child order. None
            // checked gives null, not an empty array.
            return ids.length() == 0 ? null : new JSONObject().put("BrandIds", ids).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
