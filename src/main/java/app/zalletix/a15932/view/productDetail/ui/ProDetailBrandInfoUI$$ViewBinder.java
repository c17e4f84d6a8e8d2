/*
 * Wires the brand-and-supplier view's fields to the child views of its inflated layout, and sends
 * clicks on its two row containers to the view's onClick. bind must run after the layout is
 * inflated, because every lookup by id is required. unbind clears the same seven fields
 * afterwards.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.view.View;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProDetailBrandInfoUI$$ViewBinder<T extends ProDetailBrandInfoUI> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when the id is absent from source, and its description string
    // names the field in that error. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.brand_logo_iv, "field 'brandLogoIv'");
    target.brandLogoIv = finder.castView(view, R.id.brand_logo_iv, "field 'brandLogoIv'");
    view = finder.findRequiredView(source, R.id.brand_name_tv, "field 'brandNameTv'");
    target.brandNameTv = finder.castView(view, R.id.brand_name_tv, "field 'brandNameTv'");
    view = finder.findRequiredView(source, R.id.brand_pro_count_tv, "field 'brandProCountTv'");
    target.brandProCountTv = finder.castView(view, R.id.brand_pro_count_tv, "field 'brandProCountTv'");
    view = finder.findRequiredView(source, R.id.brand_info_rl, "field 'brandInfoRl' and method 'onClick'");
    target.brandInfoRl = finder.castView(view, R.id.brand_info_rl, "field 'brandInfoRl'");
    // The brand row and the supplier row share one handler. The debouncing listener filters rapid
    // repeat clicks before it calls onClick with the tapped view, and that view's id selects the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.supplier_icon, "field 'supplierIcon'");
    target.supplierIcon = finder.castView(view, R.id.supplier_icon, "field 'supplierIcon'");
    view = finder.findRequiredView(source, R.id.product_provide_tv, "field 'productProvideTv'");
    target.productProvideTv = finder.castView(view, R.id.product_provide_tv, "field 'productProvideTv'");
    view = finder.findRequiredView(source, R.id.product_supplier_rl, "field 'productSupplierRl' and method 'onClick'");
    target.productSupplierRl = finder.castView(view, R.id.product_supplier_rl, "field 'productSupplierRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.brandLogoIv = null;
    target.brandNameTv = null;
    target.brandProCountTv = null;
    target.brandInfoRl = null;
    target.supplierIcon = null;
    target.productProvideTv = null;
    target.productSupplierRl = null;
  }
}
