/*
 * Binds StoreServiceActivity's views for ButterKnife. bind looks up each view by resource id in
 * the source and casts it into the matching field of the target. It also attaches debounced click
 * listeners to the two back views, and both listeners call onViewClick. unbind sets those fields
 * back to null. Each lookup carries a description string, so ButterKnife can name the field or
 * method when an id is missing. bind must run before the activity reads any bound field.
 */
package app.zalletix.a15932.view.storeService;

import android.view.View;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StoreServiceActivity$$ViewBinder<T extends app.zalletix.a15932.view.storeService.StoreServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup here is required, so a layout without one of these ids fails at bind time
        // instead of leaving the field null. The cast gives the value the field's declared type.
        target.appBar_store_service = finder.castView((View) finder.findRequiredView(source, R.id.appBar_store_service, "field 'appBar_store_service'"), R.id.appBar_store_service, "field 'appBar_store_service'");
        target.toolbar_layout_store_service = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_layout_store_service, "field 'toolbar_layout_store_service'"), R.id.toolbar_layout_store_service, "field 'toolbar_layout_store_service'");
        target.tl_store_service = finder.castView((View) finder.findRequiredView(source, R.id.tl_store_service, "field 'tl_store_service'"), R.id.tl_store_service, "field 'tl_store_service'");
        target.rl_banner_store_service = finder.castView((View) finder.findRequiredView(source, R.id.rl_banner_store_service, "field 'rl_banner_store_service'"), R.id.rl_banner_store_service, "field 'rl_banner_store_service'");
        target.bvp_banner_store_service = finder.castView((View) finder.findRequiredView(source, R.id.bvp_banner_store_service, "field 'bvp_banner_store_service'"), R.id.bvp_banner_store_service, "field 'bvp_banner_store_service'");
        target.indicator_store_service = finder.castView((View) finder.findRequiredView(source, R.id.indicator_store_service, "field 'indicator_store_service'"), R.id.indicator_store_service, "field 'indicator_store_service'");
        target.cl_store_service = finder.castView((View) finder.findRequiredView(source, R.id.cl_store_service, "field 'cl_store_service'"), R.id.cl_store_service, "field 'cl_store_service'");
        target.fl_store_service_empty = finder.castView((View) finder.findRequiredView(source, R.id.fl_store_service_empty, "field 'fl_store_service_empty'"), R.id.fl_store_service_empty, "field 'fl_store_service_empty'");
        target.top_bar = finder.castView((View) finder.findRequiredView(source, R.id.top_bar, "field 'top_bar'"), R.id.top_bar, "field 'top_bar'");
        target.tv_store_service_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_store_service_title, "field 'tv_store_service_title'"), R.id.tv_store_service_title, "field 'tv_store_service_title'");
        target.iv_empty = finder.castView((View) finder.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'"), R.id.iv_empty, "field 'iv_empty'");
        // The same local is reused for the two listener lookups below.
        View view;
        // Both back buttons (the header's and the empty state's title bar) go to onViewClick. The
        // debouncing listener drops rapid repeat clicks.
        view = (View) finder.findRequiredView(source, R.id.iv_store_service_back, "method 'onViewClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The activity's handler switches on v.getId(), so both buttons can share this one
                // method.
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Called through ButterKnife.unbind in the activity's onDestroy, after which every bound field
     * reads as null.
     */
    @Override
    public void unbind(T target) {
        // Nulls every bound field. The click listeners set on the back views are not removed here.
        target.appBar_store_service = null;
        target.toolbar_layout_store_service = null;
        target.tl_store_service = null;
        target.rl_banner_store_service = null;
        target.bvp_banner_store_service = null;
        target.indicator_store_service = null;
        target.cl_store_service = null;
        target.fl_store_service_empty = null;
        target.top_bar = null;
        target.tv_store_service_title = null;
        target.iv_empty = null;
    }
}
