/*
 * Starts hidden and shows a single line of delivery modes. If a city delivery was set beforehand,
 * its name is shown; otherwise each of the item's delivery types is listed, joined by " | ".
 * setCityDelivery must be called before setDeliveryModeData to take effect.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15932.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;

/**
 * The ways the item is delivered, or the city delivery the item is shown for.
 */
public class ProDetailDeliveryModeUI extends AppCompatTextView {
    /**
     * Null until set; once set, it replaces the item's own list entirely.
     */
    private SpeedinessBean.CityDelivery cityDelivery;

    public ProDetailDeliveryModeUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setCityDelivery(SpeedinessBean.CityDelivery cityDelivery) {
        this.cityDelivery = cityDelivery;
    }

    public void setDeliveryModeData(ProDetailBean bean) {
        StringBuilder modes = new StringBuilder();
        if (cityDelivery != null) {
            modes.append(cityDelivery.getDeliveryTypeName());
        } else if (bean.getDeliveryTypeList() != null) {
            for (DeliveryTypeBean type : bean.getDeliveryTypeList()) {
                // The separator goes only between names: types A, B and C give "A | B | C".
                modes.append(modes.length() == 0 ? "" : " | ").append(type.getDeliveryTypeName());
            }
        }
        show(modes);
    }

    private void show(CharSequence text) {
        setText(text);
        // Empty text hides the view, which is what a null or empty list produces.
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
