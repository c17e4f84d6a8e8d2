/*
 * Stand-in for the maker's input filter (not served): keeps emoji and other characters outside
 * the basic plane out of a text field.
 */
package com.u1city.androidframe.common.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class CharInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (!Character.isSurrogate(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
