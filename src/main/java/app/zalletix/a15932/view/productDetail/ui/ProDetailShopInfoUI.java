/*
 * Shows the business name followed by the store name, when there is one, as one line of text; the
 * view stays hidden until data arrives.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;

/**
 * The business and store that sell the item.
 */
public class ProDetailShopInfoUI extends AppCompatTextView {

    public ProDetailShopInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setShopInfoData(ProDetailBean bean) {
        // A null store name adds nothing, so only the business name shows, with no trailing space.
        show(bean.getBusinessName() + (bean.getStoreName() == null ? "" : " " + bean.getStoreName()));
    }

    private void show(CharSequence text) {
        setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
