/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): the plain load-more row (loading,
 * the end, a failure to tap), which is the one the stand-in adapter draws.
 */
package com.chad.library.adapter.base.loadmore;

public class SimpleLoadMoreView {
}
