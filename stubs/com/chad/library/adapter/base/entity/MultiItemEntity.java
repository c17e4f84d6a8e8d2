/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a row that says which of an
 * adapter's layouts shows it.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
