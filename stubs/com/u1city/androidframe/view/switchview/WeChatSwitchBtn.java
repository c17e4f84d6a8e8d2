/*
 * Stand-in for the maker's switch view (not served): a switch that the user flips with a tap
 * while it is enabled; only the user's flips reach the listener.
 */
package com.u1city.androidframe.view.switchview;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class WeChatSwitchBtn extends SwitchCompat {
    private OnToggleListener listener;

    public WeChatSwitchBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public boolean getSwitchState() {
        return isChecked();
    }

    @Override
    public void toggle() {
        super.toggle();
        if (listener != null) {
            listener.onToggle(isChecked());
        }
    }
}
