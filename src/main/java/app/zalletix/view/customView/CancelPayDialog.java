/*
 * A dialog with one message and two buttons. The constructor sets the layout and the width, and
 * the other methods reach into that layout. Subclasses such as AvailableGoodsDialog therefore fill
 * the message only after calling super.
 */
package app.zalletix.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.R;

/**
 * A question with a negative and a positive button, of the given width.
 */
public class CancelPayDialog extends Dialog {

    public CancelPayDialog(Context context, int width) {
        super(context);
        setContentView(R.layout.dialog_cancel_pay);
        // Only the width is fixed; the height follows the content.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getMessageView() {
        return (TextView) findViewById(R.id.cancel_pay_message_tv);
    }

    /**
     * Neither button closes the dialog by itself, so the listener must dismiss it if needed.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        findViewById(R.id.cancel_pay_negative_tv).setOnClickListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        findViewById(R.id.cancel_pay_positive_tv).setOnClickListener(listener);
    }
}
