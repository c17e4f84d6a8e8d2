/*
 * A ConfirmDialog set up for phone calls: the right button reads call and the left reads cancel.
 * setKeepListener attaches to the right button and setConfirmListener to the left.
 */
package app.zalletix.a15932.view.customView;

import android.content.Context;
import android.view.View;

import app.zalletix.a15932.R;

/**
 * Asks before a call: "呼叫" calls (keep), the other button lets it be (confirm).
 */
public class CallConfirmDialog extends ConfirmDialog {

    public CallConfirmDialog(Context context) {
        super(context);
        getRightButton().setText(R.string.call);
        getLeftButton().setText(R.string.cancel);
    }

    public void setCustomTitle(String title) {
        getTitleView().setText(title);
    }

    public void setKeepListener(View.OnClickListener listener) {
        setRightButtonListener(listener);
    }

    /**
     * Despite its name, this goes to the left button, the one labelled cancel.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        setLeftButtonListener(listener);
    }
}
