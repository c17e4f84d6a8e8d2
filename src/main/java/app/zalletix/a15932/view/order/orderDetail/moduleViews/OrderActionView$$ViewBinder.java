/*
 * Looks up the required main_ll view in the given source and casts it into the target's mainLl
 * field. unbind nulls that field so the target no longer holds the view.
 */
package app.zalletix.a15932.view.order.orderDetail.moduleViews;

import android.view.View;
import android.widget.LinearLayout;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;

public class OrderActionView$$ViewBinder<T extends OrderActionView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mainLl = finder.castView((View) finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'"), R.id.main_ll, "field 'mainLl'");
    }

    @Override
    public void unbind(T target) {
        target.mainLl = null;
    }
}
