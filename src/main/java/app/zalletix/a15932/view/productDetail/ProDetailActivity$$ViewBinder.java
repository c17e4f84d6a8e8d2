/*
 * Binds each view in the product detail layout to its matching field on a ProDetailActivity. It
 * also sends taps on the footer buttons, the price-negotiation row, the share icon and the back
 * area to the activity's handlers. bind looks up every id once, casts the view to the field's type
 * and stores it on the target. For ids that take clicks, bind also attaches a debouncing listener
 * that forwards to onClick or onViewClicked. unbind clears the same fields again, so they hold
 * views only between the two calls.
 */
package app.zalletix.a15932.view.productDetail;

import android.view.View;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so any subclass of ProDetailActivity can be bound through the same binder. The
 * unchecked suppression covers castView, whose return type is taken from the field each result is
 * assigned to.
 */
@SuppressWarnings("unchecked")
public class ProDetailActivity$$ViewBinder<T extends ProDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder decides how ids are resolved inside source, which for an activity is normally the
     * activity itself. Every lookup uses findRequiredView, so a layout missing any of these ids
     * makes bind throw instead of leaving a null field. A view of the wrong type makes castView
     * throw. The quoted text such as "field 'proDetailScrollView'" only names the failing binding
     * in that error message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local holds each looked-up view in turn. It is overwritten by the next lookup
        // as soon as the current field and, where there is one, its click listener are set.
        View view;
        view = finder.findRequiredView(source, R.id.pro_detail_scroll_view, "field 'proDetailScrollView'");
        target.proDetailScrollView = finder.castView(view, R.id.pro_detail_scroll_view, "field 'proDetailScrollView'");
        view = finder.findRequiredView(source, R.id.activity_pro_detail_new, "field 'activityProDetailNew'");
        target.activityProDetailNew = finder.castView(view, R.id.activity_pro_detail_new, "field 'activityProDetailNew'");
        view = finder.findRequiredView(source, R.id.pro_detail_price_view, "field 'proDetailPriceView'");
        target.proDetailPriceView = finder.castView(view, R.id.pro_detail_price_view, "field 'proDetailPriceView'");
        view = finder.findRequiredView(source, R.id.pro_detail_title_info_view, "field 'proDetailTitleInfoView'");
        target.proDetailTitleInfoView = finder.castView(view, R.id.pro_detail_title_info_view, "field 'proDetailTitleInfoView'");
        view = finder.findRequiredView(source, R.id.pro_detail_count_down_view, "field 'proDetailCountDownView'");
        target.proDetailCountDownView = finder.castView(view, R.id.pro_detail_count_down_view, "field 'proDetailCountDownView'");
        view = finder.findRequiredView(source, R.id.pro_detail_promotion_info_view, "field 'proDetailPromotionInfoView'");
        target.proDetailPromotionInfoView = finder.castView(view, R.id.pro_detail_promotion_info_view, "field 'proDetailPromotionInfoView'");
        view = finder.findRequiredView(source, R.id.pro_detail_group_info_view, "field 'proDetailGroupInfoView'");
        target.proDetailGroupInfoView = finder.castView(view, R.id.pro_detail_group_info_view, "field 'proDetailGroupInfoView'");
        view = finder.findRequiredView(source, R.id.pro_detail_brand_info_view, "field 'proDetailBrandInfoView'");
        target.proDetailBrandInfoView = finder.castView(view, R.id.pro_detail_brand_info_view, "field 'proDetailBrandInfoView'");
        view = finder.findRequiredView(source, R.id.pro_detail_live_info_view, "field 'proDetailLiveInfoView'");
        target.proDetailLiveInfoView = finder.castView(view, R.id.pro_detail_live_info_view, "field 'proDetailLiveInfoView'");
        view = finder.findRequiredView(source, R.id.pro_detail_evaluate_info_view, "field 'proDetailEvaluateInfoView'");
        target.proDetailEvaluateInfoView = finder.castView(view, R.id.pro_detail_evaluate_info_view, "field 'proDetailEvaluateInfoView'");
        view = finder.findRequiredView(source, R.id.pro_detail_shop_info_view, "field 'proDetailShopInfoView'");
        target.proDetailShopInfoView = finder.castView(view, R.id.pro_detail_shop_info_view, "field 'proDetailShopInfoView'");
        view = finder.findRequiredView(source, R.id.pro_detail_delivery_mode_view, "field 'proDetailDeliveryModeView'");
        target.proDetailDeliveryModeView = finder.castView(view, R.id.pro_detail_delivery_mode_view, "field 'proDetailDeliveryModeView'");
        view = finder.findRequiredView(source, R.id.guider_alias_tv, "field 'guiderAliasTv'");
        target.guiderAliasTv = finder.castView(view, R.id.guider_alias_tv, "field 'guiderAliasTv'");
        view = finder.findRequiredView(source, R.id.product_detail_im_notice_tv, "field 'productDetailImNoticeTv'");
        target.productDetailImNoticeTv = finder.castView(view, R.id.product_detail_im_notice_tv, "field 'productDetailImNoticeTv'");
        view = finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv'");
        target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
        view = finder.findRequiredView(source, R.id.tv_cart_proCount, "field 'tvCartProCount'");
        target.tvCartProCount = finder.castView(view, R.id.tv_cart_proCount, "field 'tvCartProCount'");
        // The description names both a field and a method because this id also takes a click
        // listener. The listener is attached to the same view that was just stored on the target,
        // before the local is reused.
        view = finder.findRequiredView(source, R.id.sell_out_btn, "field 'sellOutBtn' and method 'onClick'");
        target.sellOutBtn = finder.castView(view, R.id.sell_out_btn, "field 'sellOutBtn'");
        // DebouncingOnClickListener ignores further taps on debounced views until it re-enables
        // itself after the current click. A quick double tap on a buy or add-to-cart button
        // therefore reaches the activity once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // p0 is the tapped view. onClick switches on its id, so this one handler
                        // serves all ten footer and row ids bound with it. target is the final
                        // parameter captured by each listener, so every listener keeps a reference
                        // to the activity for as long as the view holds it.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.buy_now_btn, "field 'buyNowBtn' and method 'onClick'");
        target.buyNowBtn = finder.castView(view, R.id.buy_now_btn, "field 'buyNowBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.add_cart_btn, "field 'addCartBtn' and method 'onClick'");
        target.addCartBtn = finder.castView(view, R.id.add_cart_btn, "field 'addCartBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onClick'");
        target.buyBtn = finder.castView(view, R.id.buy_btn, "field 'buyBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.add_cart_buy_ll, "field 'addCartBuyLl'");
        target.addCartBuyLl = finder.castView(view, R.id.add_cart_buy_ll, "field 'addCartBuyLl'");
        view = finder.findRequiredView(source, R.id.group_buy_ll, "field 'groupBuyLl'");
        target.groupBuyLl = finder.castView(view, R.id.group_buy_ll, "field 'groupBuyLl'");
        // PriceDiscussIv is written exactly as the activity declares it, capital letter included.
        // The field name here and on the activity must change together or this assignment no
        // longer compiles.
        view = finder.findRequiredView(source, R.id.price_discuss_iv, "field 'PriceDiscussIv'");
        target.PriceDiscussIv = finder.castView(view, R.id.price_discuss_iv, "field 'PriceDiscussIv'");
        // The id price_discuss_tv1 and the field priceDisCussTv are spelled differently. Only the
        // id decides which view is found; the field name only decides where it is stored.
        view = finder.findRequiredView(source, R.id.price_discuss_tv1, "field 'priceDisCussTv'");
        target.priceDisCussTv = finder.castView(view, R.id.price_discuss_tv1, "field 'priceDisCussTv'");
        // The price-negotiation row is a clickable container. Its taps go to onClick, which acts
        // only when the product has both a member price label and a business phone.
        view = finder.findRequiredView(source, R.id.price_discuss_ll, "field 'priceDiscussLl' and method 'onClick'");
        target.priceDiscussLl = finder.castView(view, R.id.price_discuss_ll, "field 'priceDiscussLl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pro_detail_img_vp, "field 'proDetailImgVp'");
        target.proDetailImgVp = finder.castView(view, R.id.pro_detail_img_vp, "field 'proDetailImgVp'");
        view = finder.findRequiredView(source, R.id.pro_img_page_tv, "field 'proImgPageTv'");
        target.proImgPageTv = finder.castView(view, R.id.pro_img_page_tv, "field 'proImgPageTv'");
        view = finder.findRequiredView(source, R.id.contact_guider_rl, "field 'contactGuiderRl' and method 'onClick'");
        target.contactGuiderRl = finder.castView(view, R.id.contact_guider_rl, "field 'contactGuiderRl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.collect_rl, "field 'collectRl' and method 'onClick'");
        target.collectRl = finder.castView(view, R.id.collect_rl, "field 'collectRl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.cart_tv, "field 'cartTv'");
        target.cartTv = finder.castView(view, R.id.cart_tv, "field 'cartTv'");
        view = finder.findRequiredView(source, R.id.cart_rl, "field 'cartRl' and method 'onClick'");
        target.cartRl = finder.castView(view, R.id.cart_rl, "field 'cartRl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.group_buy_now_btn, "field 'groupBuyNowBtn' and method 'onClick'");
        target.groupBuyNowBtn = finder.castView(view, R.id.group_buy_now_btn, "field 'groupBuyNowBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.open_group_btn, "field 'openGroupBtn' and method 'onClick'");
        target.openGroupBtn = finder.castView(view, R.id.open_group_btn, "field 'openGroupBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.detail_error_info_tv, "field 'detailErrorInfoTv'");
        target.detailErrorInfoTv = finder.castView(view, R.id.detail_error_info_tv, "field 'detailErrorInfoTv'");
        view = finder.findRequiredView(source, R.id.pro_empty_ll, "field 'proEmptyLl'");
        target.proEmptyLl = finder.castView(view, R.id.pro_empty_ll, "field 'proEmptyLl'");
        view = finder.findRequiredView(source, R.id.pro_detail_banner_rl, "field 'proDetailBannerRl'");
        target.proDetailBannerRl = finder.castView(view, R.id.pro_detail_banner_rl, "field 'proDetailBannerRl'");
        view = finder.findRequiredView(source, R.id.pro_detail_web_view, "field 'proDetailWebView'");
        target.proDetailWebView = finder.castView(view, R.id.pro_detail_web_view, "field 'proDetailWebView'");
        view = finder.findRequiredView(source, R.id.scroll_view_container, "field 'scrollViewContainer'");
        target.scrollViewContainer = finder.castView(view, R.id.scroll_view_container, "field 'scrollViewContainer'");
        view = finder.findRequiredView(source, R.id.pro_detail_footer_ll, "field 'proDetailFooterLl'");
        target.proDetailFooterLl = finder.castView(view, R.id.pro_detail_footer_ll, "field 'proDetailFooterLl'");
        view = finder.findRequiredView(source, R.id.meal_view, "field 'mealView'");
        target.mealView = finder.castView(view, R.id.meal_view, "field 'mealView'");
        // The back arrow image only gets a field. Taps on the back area are handled through rlBack
        // further down, not through this view.
        view = finder.findRequiredView(source, R.id.pro_back_iv, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.pro_back_iv, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The share icon is the one field-bound view that routes to onViewClicked instead of
        // onClick. onViewClicked switches on the id to call share.
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.tv_detail_stock_hint, "field 'tvDetailStockHint'");
        target.tvDetailStockHint = finder.castView(view, R.id.tv_detail_stock_hint, "field 'tvDetailStockHint'");
        // rlBack is looked up only to attach its click listener and has no field on the activity.
        // That is why unbind has no line for it, and why its description names only the method.
        view = finder.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Clears each field that bind assigned, in the same order. The listeners attached in bind are
     * not removed here; only the activity's references to the views are dropped.
     */
    @Override
    public void unbind(T target) {
        target.proDetailScrollView = null;
        target.activityProDetailNew = null;
        target.proDetailPriceView = null;
        target.proDetailTitleInfoView = null;
        target.proDetailCountDownView = null;
        target.proDetailPromotionInfoView = null;
        target.proDetailGroupInfoView = null;
        target.proDetailBrandInfoView = null;
        target.proDetailLiveInfoView = null;
        target.proDetailEvaluateInfoView = null;
        target.proDetailShopInfoView = null;
        target.proDetailDeliveryModeView = null;
        target.guiderAliasTv = null;
        target.productDetailImNoticeTv = null;
        target.collectTv = null;
        target.tvCartProCount = null;
        target.sellOutBtn = null;
        target.buyNowBtn = null;
        target.addCartBtn = null;
        target.buyBtn = null;
        target.addCartBuyLl = null;
        target.groupBuyLl = null;
        target.PriceDiscussIv = null;
        target.priceDisCussTv = null;
        target.priceDiscussLl = null;
        target.proDetailImgVp = null;
        target.proImgPageTv = null;
        target.contactGuiderRl = null;
        target.collectRl = null;
        target.cartTv = null;
        target.cartRl = null;
        target.groupBuyNowBtn = null;
        target.openGroupBtn = null;
        target.detailErrorInfoTv = null;
        target.proEmptyLl = null;
        target.proDetailBannerRl = null;
        target.proDetailWebView = null;
        target.scrollViewContainer = null;
        target.proDetailFooterLl = null;
        target.mealView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivShare = null;
        target.rlTitle = null;
        target.tvDetailStockHint = null;
    }
}
