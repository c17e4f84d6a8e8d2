package app.zalletix.a15932.view.productDetail.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

/**
 * A label of an item or service: its name.
 */
public class ProLabelView extends AppCompatTextView {

    public ProLabelView(Context context, String name) {
        super(context);
        setText(name);
    }
}
