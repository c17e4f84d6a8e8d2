/*
 * Shows the item's title as text, starting hidden and staying hidden while the title is null or
 * empty.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;

/**
 * The item's title.
 */
public class ProDetailTitleInfoUI extends AppCompatTextView {

    public ProDetailTitleInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setProDataInfo(ProDetailBean bean) {
        show(bean.getTitle());
    }

    private void show(CharSequence text) {
        setText(text);
        // Each call decides the visibility again, so a later empty title hides a view that was
        // shown.
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
