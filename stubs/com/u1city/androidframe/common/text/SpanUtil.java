/*
 * Stand-in for the maker's span helper (not served).
 */
package com.u1city.androidframe.common.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanUtil {

    /**
     * The text with its part from start to the end in the colour.
     */
    public static SpannableString highlight(String text, int color, int start) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
