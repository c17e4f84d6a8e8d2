/*
 * Binds the order info views of OrderInfoView by layout id and hooks the copy-order-number text to
 * the target's onViewClicked; unbind clears all six fields.
 */
package app.zalletix.a15932.view.order.orderDetail.moduleViews;

import android.view.View;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderInfoView$$ViewBinder<T extends OrderInfoView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.send_time_tv, "field 'sendTimeTv'");
    target.sendTimeTv = finder.castView(view, R.id.send_time_tv, "field 'sendTimeTv'");
    view = finder.findRequiredView(source, R.id.store_tv, "field 'storeTv'");
    target.storeTv = finder.castView(view, R.id.store_tv, "field 'storeTv'");
    view = finder.findRequiredView(source, R.id.from_tv, "field 'fromTv'");
    target.fromTv = finder.castView(view, R.id.from_tv, "field 'fromTv'");
    // This text view is both a bound field and the click source, so its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.copy_orderno_tv, "field 'copyOrdernoTv' and method 'onViewClicked'");
    target.copyOrdernoTv = finder.castView(view, R.id.copy_orderno_tv, "field 'copyOrdernoTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears the same six fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.numTv = null;
    target.timeTv = null;
    target.sendTimeTv = null;
    target.storeTv = null;
    target.fromTv = null;
    target.copyOrdernoTv = null;
  }
}
