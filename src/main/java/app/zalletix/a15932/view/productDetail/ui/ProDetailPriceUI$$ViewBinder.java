/*
 * Binds the fifteen view fields of ProDetailPriceUI to child views looked up by resource id
 * through the ButterKnife Finder, and unbind clears them again. bind works on every field in the
 * same way: findRequiredView looks up the id in source, castView converts the result to the
 * field's declared type, and the result is assigned straight into the target's field. unbind sets
 * every one of those fields back to null. The view's code uses these fields after binding, so any
 * field added to the view needs a matching line in both methods.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;

/**
 * T is bounded by ProDetailPriceUI, so a subclass can use this binder too. The fields it writes
 * are package-private, which is why this class has to live in the same package.
 */
public class ProDetailPriceUI$$ViewBinder<T extends ProDetailPriceUI> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field if the id is missing from
        // source. castView checks that the found view really is the field's type, here a TextView.
        target.proGroupsPriceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pro_groups_price_tv, "field 'proGroupsPriceTv'"), R.id.pro_groups_price_tv, "field 'proGroupsPriceTv'");
        target.proGroupLabelLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pro_group_label_ll, "field 'proGroupLabelLl'"), R.id.pro_group_label_ll, "field 'proGroupLabelLl'");
        target.tvProCurrentPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pro_current_price, "field 'tvProCurrentPrice'"), R.id.tv_pro_current_price, "field 'tvProCurrentPrice'");
        target.tvProOriginalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pro_original_price, "field 'tvProOriginalPrice'"), R.id.tv_pro_original_price, "field 'tvProOriginalPrice'");
        target.tvLevelName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_level_name, "field 'tvLevelName'"), R.id.tv_level_name, "field 'tvLevelName'");
        target.tvLongOriginalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_long_original_price, "field 'tvLongOriginalPrice'"), R.id.tv_long_original_price, "field 'tvLongOriginalPrice'");
        target.saleNumLabelTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sale_num_label_tv, "field 'saleNumLabelTv'"), R.id.sale_num_label_tv, "field 'saleNumLabelTv'");
        target.marketPriceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.market_price_tv, "field 'marketPriceTv'"), R.id.market_price_tv, "field 'marketPriceTv'");
        target.hasMarketSaleNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.has_market_sale_num_tv, "field 'hasMarketSaleNumTv'"), R.id.has_market_sale_num_tv, "field 'hasMarketSaleNumTv'");
        target.marketPriceRl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.market_price_rl, "field 'marketPriceRl'"), R.id.market_price_rl, "field 'marketPriceRl'");
        target.llLongPrice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_long_price, "field 'llLongPrice'"), R.id.ll_long_price, "field 'llLongPrice'");
        target.proGroupTipsInfoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pro_group_tips_info_tv, "field 'proGroupTipsInfoTv'"), R.id.pro_group_tips_info_tv, "field 'proGroupTipsInfoTv'");
        // No castView step here, because the field is declared as a plain View and any found view
        // fits.
        target.viewPriceDivide = (View) finder.findRequiredView(source, R.id.view_price_divide, "field 'viewPriceDivide'");
        target.rlGroup = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_group, "field 'rlGroup'"), R.id.rl_group, "field 'rlGroup'");
        target.priceDiscussTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price_discuss_tv, "field 'priceDiscussTv'"), R.id.price_discuss_tv, "field 'priceDiscussTv'");
    }

    /**
     * Clears the same fifteen fields that bind sets, so the target keeps no view references. After
     * this, setUIData with a non-null bean would dereference null fields, so it must not run until
     * bind has been called again.
     */
    @Override
    public void unbind(T target) {
        target.proGroupsPriceTv = null;
        target.proGroupLabelLl = null;
        target.tvProCurrentPrice = null;
        target.tvProOriginalPrice = null;
        target.tvLevelName = null;
        target.tvLongOriginalPrice = null;
        target.saleNumLabelTv = null;
        target.marketPriceTv = null;
        target.hasMarketSaleNumTv = null;
        target.marketPriceRl = null;
        target.llLongPrice = null;
        target.proGroupTipsInfoTv = null;
        target.viewPriceDivide = null;
        target.rlGroup = null;
        target.priceDiscussTv = null;
    }
}
