/*
 * Stand-in for the maker's tip dialog (not served): a text over one confirm button.
 */
package com.u1city.androidframe.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipDialog extends Dialog {
    private final TextView content;
    private final TextView confirm;

    public TipDialog(Context context) {
        super(context);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 24);
        content = new TextView(context);
        page.addView(content);
        confirm = new TextView(context);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, 24, 0, 24);
        page.addView(confirm);
        setContentView(page);
    }

    public TextView getConfirmView() {
        return confirm;
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * Closes the dialog for good, with its screen.
     */
    public void destroy() {
        dismiss();
    }
}
