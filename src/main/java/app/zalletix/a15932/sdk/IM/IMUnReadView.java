package app.zalletix.a15932.sdk.IM;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The badge of the customer's unread chat messages.
 */
public class IMUnReadView extends AppCompatTextView {

    public IMUnReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
