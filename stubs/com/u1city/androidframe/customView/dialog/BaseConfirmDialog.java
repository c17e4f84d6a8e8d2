/*
 * Stand-in for the maker's confirm dialog (not served): a content view over a cancel and a
 * confirm button.
 */
package com.u1city.androidframe.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseConfirmDialog extends Dialog {
    private final FrameLayout content;
    private final TextView cancel;
    private final TextView confirm;

    public BaseConfirmDialog(Context context) {
        super(context);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        content = new FrameLayout(context);
        page.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        cancel = button(context, buttons);
        confirm = button(context, buttons);
        page.addView(buttons);
        setContentView(page);
    }

    private static TextView button(Context context, LinearLayout buttons) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setBaseDialogContentView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void setConfirmText(String text) {
        confirm.setText(text);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }
}
