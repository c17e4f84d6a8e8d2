/*
 * Wires an OrderCustomView to its inflated children. bind looks up five views by resource id and
 * stores them in the target's fields. It also attaches click handlers to the three row layouts,
 * and each handler routes to target.onViewClicked. unbind clears the same five fields. Binding
 * must happen after the layout is inflated, because every lookup is required and fails when its id
 * is absent.
 */
package app.zalletix.a15932.view.order.orderDetail.moduleViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderCustomView$$ViewBinder<T extends OrderCustomView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a failed required lookup reports
        // which binding needed the view.
        view = finder.findRequiredView(source, R.id.custom_cleanrance_ll, "field 'customCleanranceLl' and method 'onViewClicked'");
        target.customCleanranceLl = finder.castView(view, R.id.custom_cleanrance_ll, "field 'customCleanranceLl'");
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap on a row reaches
        // onViewClicked once. The clicked view is passed on so the target can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The border image and the label text view get no click handler; they are only stored for
        // the target to update.
        target.contactServiceTv = finder.castView((View) finder.findRequiredView(source, R.id.contact_service_tv, "field 'contactServiceTv'"), R.id.contact_service_tv, "field 'contactServiceTv'");
        view = finder.findRequiredView(source, R.id.contact_service_ll, "field 'contactServiceLl' and method 'onViewClicked'");
        target.contactServiceLl = finder.castView(view, R.id.contact_service_ll, "field 'contactServiceLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.customServiceBorderView = finder.castView((View) finder.findRequiredView(source, R.id.custom_service_border_view, "field 'customServiceBorderView'"), R.id.custom_service_border_view, "field 'customServiceBorderView'");
        view = finder.findRequiredView(source, R.id.contact_phone_ll, "field 'contactPhoneLl' and method 'onViewClicked'");
        target.contactPhoneLl = finder.castView(view, R.id.contact_phone_ll, "field 'contactPhoneLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases the view references held by the target, while the click listeners set in bind stay
     * attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.customCleanranceLl = null;
        target.contactServiceTv = null;
        target.contactServiceLl = null;
        target.customServiceBorderView = null;
        target.contactPhoneLl = null;
    }
}
