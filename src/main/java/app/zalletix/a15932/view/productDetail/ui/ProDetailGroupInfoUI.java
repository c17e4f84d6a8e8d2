/*
 * Starts hidden and shows how many groups are open, taken from the size of the item's group list.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;

/**
 * The open groups of a group item that the customer can join.
 */
public class ProDetailGroupInfoUI extends AppCompatTextView {

    public ProDetailGroupInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setGroupInfoData(ProDetailBean bean) {
        // A null or empty list hides the view; three groups give "3人正在开团，可直接参团".
        show(bean.getGroupList() == null || bean.getGroupList().isEmpty() ? null : bean.getGroupList().size() + "人正在开团，可直接参团");
    }

    private void show(CharSequence text) {
        setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
