/*
 * Stand-in for the maker's span helper (not served): coloured and bold parts of a text.
 */
package com.u1city.androidframe.common.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpanUtil {
    /**
     * The colour of a highlighted part.
     */
    private static final int HIGHLIGHT = Color.parseColor("#FF5252");

    /**
     * The text with its part from start to the end in the colour.
     */
    public static SpannableString highlight(String text, int color, int start) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableStringBuilder highlight(SpannableStringBuilder text, int start, int end) {
        text.setSpan(new ForegroundColorSpan(HIGHLIGHT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static SpannableStringBuilder setColor(String text, int color, int start) {
        return setColor(text, color, start, text.length());
    }

    public static SpannableStringBuilder setColor(String text, int color, int start, int end) {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableStringBuilder setColor(String text, String color, int start) {
        return setColor(text, Color.parseColor(color), start);
    }

    /**
     * The part from start to end in bold.
     */
    public static SpannableStringBuilder setTextStyle(SpannableStringBuilder text, int start, int end) {
        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The part from start to end in the size (px).
     */
    public static SpannableStringBuilder setAbsoluteSize(SpannableStringBuilder text, int size, int start, int end) {
        text.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
