/*
 * Stand-in for the maker's view holder helper (not served): a row's views by id, looked up once.
 */
package com.u1city.androidframe.common;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        if (views == null) {
            views = new SparseArray<>();
            row.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = row.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
