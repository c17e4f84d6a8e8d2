/*
 * Fills OrdersOnlineChildFragment's RecyclerView and SmartRefreshLayout fields from the view found
 * through the finder. unbind nulls them again, and the fragment's list code depends on both being
 * set in between.
 */
package app.zalletix.a15932.view.order.orderList;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrdersOnlineChildFragment$$ViewBinder<T extends OrdersOnlineChildFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // If either id is missing from the layout, findRequiredView fails and the quoted field
        // text is used in the error, before any cast is tried.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Once unbound, any later use of these fields by the fragment would meet null.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
