/*
 * Builds one line of text from an optional discount and an optional price-cut label. It hides the
 * view when both are absent, so a caller can pass nulls freely.
 */
package app.zalletix.a15932.view.customizedView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * An item's discount ("8.5折") and its price-cut label, hidden without either.
 */
public class DiscountView extends AppCompatTextView {

    public DiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null and empty count alike as absent; for example "8.5" and "满100减10" give "8.5折 满100减10",
     * and "8.5" alone gives "8.5折".
     */
    public void setData(String discount, String reducePriceLabel) {
        StringBuilder text = new StringBuilder();
        if (discount != null && !discount.isEmpty()) {
            text.append(discount).append("折");
        }
        if (reducePriceLabel != null && !reducePriceLabel.isEmpty()) {
            // The space goes in only when a discount came first, so a lone label has no leading
            // blank.
            text.append(text.length() == 0 ? "" : " ").append(reducePriceLabel);
        }
        setText(text);
        // An empty result means neither part was given; GONE also frees the view's layout space.
        setVisibility(text.length() == 0 ? GONE : VISIBLE);
    }
}
