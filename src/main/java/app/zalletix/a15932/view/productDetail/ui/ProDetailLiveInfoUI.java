/*
 * Starts hidden and shows the title of the first live show in the list, but only when no live id
 * was passed.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.List;

import app.zalletix.a15932.model.javabean.liveShow.LiveInfoBean;

/**
 * The live show that presents the item, unless the item was opened from one.
 */
public class ProDetailLiveInfoUI extends AppCompatTextView {

    public ProDetailLiveInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setLiveInfo(String liveId, List<LiveInfoBean> lives) {
        // A non-null liveId hides the view whatever the list holds; only the first live in the
        // list is used.
        show(liveId == null && lives != null && !lives.isEmpty() ? "直播中：" + lives.get(0).getTitle() : null);
    }

    private void show(CharSequence text) {
        setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
