/*
 * Stand-in for SmartRefreshLayout's MaterialHeader (not served): the header a refresh layout is
 * given; the stand-in layout draws no header.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

public class MaterialHeader extends View {

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        return this;
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        return this;
    }
}
