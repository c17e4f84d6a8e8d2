/*
 * Stand-in for the maker's list rows (not served): a holder that shows an entry's head, list item
 * or foot row.
 */
package com.u1city.androidframe.customView.topListEndView;

public interface HeadListFootViewHolder<T> {
    void setHeadView(T item);

    void setListItemView(T item);

    void setFootView(T item);
}
