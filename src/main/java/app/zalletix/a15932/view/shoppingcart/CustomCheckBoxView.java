/*
 * A check box whose listener fires only from toggle, which the framework calls on a tap. Setting
 * the state from code through setCheck therefore doesn't notify the listener.
 */
package app.zalletix.a15932.view.shoppingcart;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A check box with its text whose listener hears only the customer's taps.
 */
public class CustomCheckBoxView extends AppCompatCheckBox {
    private OnCheckChangeListener listener;

    public interface OnCheckChangeListener {
        void checkChange(boolean check);
    }

    public CustomCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getCbText() {
        // The box is itself a TextView, so the box is returned as its own text.
        return this;
    }

    public void setCheck(boolean check) {
        setChecked(check);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        super.toggle();
        if (listener != null) {
            listener.checkChange(isChecked());
        }
    }
}
