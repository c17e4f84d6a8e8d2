/*
 * Stand-in for the maker's share module (not served): the tip a share board shows.
 */
package moncity.umengcenter.share.view;

import android.content.Context;
import android.widget.TextView;

public class ShareBoardView extends TextView {

    public ShareBoardView(Context context) {
        super(context);
    }

    public void setTips(CharSequence tips) {
        setText(tips);
    }
}
