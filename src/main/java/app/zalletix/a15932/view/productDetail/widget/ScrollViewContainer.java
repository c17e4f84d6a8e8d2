package app.zalletix.a15932.view.productDetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The item's page: its blocks above, its web detail below.
 */
public class ScrollViewContainer extends LinearLayout {

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
