/*
 * Binds ten views from the shopping cart layout into the matching fields of a
 * ShoppingCartFragment, and clears them again. bind looks up each id with findRequiredView and
 * then casts it to the field's type with castView. unbind sets the same ten fields back to null,
 * so the fragment keeps no view references once its view is gone.
 */
package app.zalletix.a15932.view.shoppingcart;

import android.view.View;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;

public class ShoppingCartFragment$$ViewBinder<T extends ShoppingCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted text names the field in the error
    // ButterKnife raises when a required id is missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitleTv'");
    target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.right_text_ctv, "field 'mRightTextCtv'");
    target.mRightTextCtv = finder.castView(view, R.id.right_text_ctv, "field 'mRightTextCtv'");
    view = finder.findRequiredView(source, R.id.footer_settle_cl, "field 'mFooterSettleCl'");
    target.mFooterSettleCl = finder.castView(view, R.id.footer_settle_cl, "field 'mFooterSettleCl'");
    view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'mTotalAmountTv'");
    target.mTotalAmountTv = finder.castView(view, R.id.total_amount_tv, "field 'mTotalAmountTv'");
    view = finder.findRequiredView(source, R.id.full_check_cb, "field 'mFullCheckCb'");
    target.mFullCheckCb = finder.castView(view, R.id.full_check_cb, "field 'mFullCheckCb'");
    view = finder.findRequiredView(source, R.id.settle_btn, "field 'mSettleBtn'");
    target.mSettleBtn = finder.castView(view, R.id.settle_btn, "field 'mSettleBtn'");
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.cart_list_rv, "field 'mCartListRv'");
    target.mCartListRv = finder.castView(view, R.id.cart_list_rv, "field 'mCartListRv'");
    view = finder.findRequiredView(source, R.id.free_delivery_fee_tips_tv, "field 'mFreeDeliveryFeeTipsTv'");
    target.mFreeDeliveryFeeTipsTv = finder.castView(view, R.id.free_delivery_fee_tips_tv, "field 'mFreeDeliveryFeeTipsTv'");
  }

  /**
   * Nulls exactly the fields that bind assigned. A field added to bind must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarTitleTv = null;
    target.mRightTextCtv = null;
    target.mFooterSettleCl = null;
    target.mTotalAmountTv = null;
    target.mFullCheckCb = null;
    target.mSettleBtn = null;
    target.map = null;
    target.mCartListRv = null;
    target.mFreeDeliveryFeeTipsTv = null;
  }
}
