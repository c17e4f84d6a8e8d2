/*
 * Stand-in for the maker's dialog base (not served): a dialog showing a layout, which hears the
 * clicks of the views it is set on.
 */
package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
    }
}
