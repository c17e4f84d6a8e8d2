package app.zalletix.a15932.view.productDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The item's web detail, under its blocks.
 */
public class TouchWebView extends WebView {

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
