/*
 * Wires the countdown banner's fifteen fields to the child views of its inflated layout. These
 * cover the countdown text and arrow, the pre-sale notice, the group container and the promotion
 * price panel. bind must run after inflation because every lookup is required, and unbind clears
 * the same fields. No click listener is attached here, so the banner sets up its own clicks.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.view.View;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;

public class ProDetailCountDownUI$$ViewBinder<T extends ProDetailCountDownUI> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws when its id is missing from source, and the description names the
   * field in that error. castView casts the view to the field's declared type, such as the
   * LinearLayout and RelativeLayout containers or the custom countdown widget.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pro_count_down_type_tv, "field 'proCountDownTypeTv'");
    target.proCountDownTypeTv = finder.castView(view, R.id.pro_count_down_type_tv, "field 'proCountDownTypeTv'");
    view = finder.findRequiredView(source, R.id.count_down_time_tv, "field 'countDownTimeTv'");
    target.countDownTimeTv = finder.castView(view, R.id.count_down_time_tv, "field 'countDownTimeTv'");
    view = finder.findRequiredView(source, R.id.tvCountdownArrow, "field 'tvCountdownArrow'");
    target.tvCountdownArrow = finder.castView(view, R.id.tvCountdownArrow, "field 'tvCountdownArrow'");
    view = finder.findRequiredView(source, R.id.pre_seal_label_tv, "field 'preSealLabelTv'");
    target.preSealLabelTv = finder.castView(view, R.id.pre_seal_label_tv, "field 'preSealLabelTv'");
    view = finder.findRequiredView(source, R.id.pre_seal_content_tv, "field 'preSealContentTv'");
    target.preSealContentTv = finder.castView(view, R.id.pre_seal_content_tv, "field 'preSealContentTv'");
    view = finder.findRequiredView(source, R.id.ll_pre_seal_tip_ll, "field 'llPreSealTipLl'");
    target.llPreSealTipLl = finder.castView(view, R.id.ll_pre_seal_tip_ll, "field 'llPreSealTipLl'");
    view = finder.findRequiredView(source, R.id.ll_group, "field 'llGroup'");
    target.llGroup = finder.castView(view, R.id.ll_group, "field 'llGroup'");
    view = finder.findRequiredView(source, R.id.rl_promotion, "field 'rlPromotion'");
    target.rlPromotion = finder.castView(view, R.id.rl_promotion, "field 'rlPromotion'");
    view = finder.findRequiredView(source, R.id.tv_promotion_current_price, "field 'tvPromotionCurrentprice'");
    target.tvPromotionCurrentprice = finder.castView(view, R.id.tv_promotion_current_price, "field 'tvPromotionCurrentprice'");
    view = finder.findRequiredView(source, R.id.tv_promotion_level_name, "field 'tvPromotionLevelName'");
    target.tvPromotionLevelName = finder.castView(view, R.id.tv_promotion_level_name, "field 'tvPromotionLevelName'");
    view = finder.findRequiredView(source, R.id.tv_promotion_origion_price, "field 'tvPromotionOrigionPrice'");
    target.tvPromotionOrigionPrice = finder.castView(view, R.id.tv_promotion_origion_price, "field 'tvPromotionOrigionPrice'");
    // The timeCountDownView field is bound to the tv_promotion_time_hour id, so its name and id
    // differ. Any change to either must keep this pairing, and the layout must keep that view a
    // TimeCountDownView for the cast to succeed.
    view = finder.findRequiredView(source, R.id.tv_promotion_time_hour, "field 'timeCountDownView'");
    target.timeCountDownView = finder.castView(view, R.id.tv_promotion_time_hour, "field 'timeCountDownView'");
    view = finder.findRequiredView(source, R.id.tv_promotion_hint, "field 'tvPromotionHint'");
    target.tvPromotionHint = finder.castView(view, R.id.tv_promotion_hint, "field 'tvPromotionHint'");
    // The label and the second price view are required even though a single price hides them, so
    // the layout must always contain both.
    view = finder.findRequiredView(source, R.id.tv_promotion_current_price_label, "field 'tvPromotionCurrentpriceLabel'");
    target.tvPromotionCurrentpriceLabel = finder.castView(view, R.id.tv_promotion_current_price_label, "field 'tvPromotionCurrentpriceLabel'");
    view = finder.findRequiredView(source, R.id.tv_promotion_current_price2, "field 'tvPromotionCurrentprice2'");
    target.tvPromotionCurrentprice2 = finder.castView(view, R.id.tv_promotion_current_price2, "field 'tvPromotionCurrentprice2'");
  }

  /**
   * Clears all fifteen references so the target no longer holds the views; bind must run again
   * before the fields are used.
   */
  @Override public void unbind(T target) {
    target.proCountDownTypeTv = null;
    target.countDownTimeTv = null;
    target.tvCountdownArrow = null;
    target.preSealLabelTv = null;
    target.preSealContentTv = null;
    target.llPreSealTipLl = null;
    target.llGroup = null;
    target.rlPromotion = null;
    target.tvPromotionCurrentprice = null;
    target.tvPromotionLevelName = null;
    target.tvPromotionOrigionPrice = null;
    target.timeCountDownView = null;
    target.tvPromotionHint = null;
    target.tvPromotionCurrentpriceLabel = null;
    target.tvPromotionCurrentprice2 = null;
  }
}
