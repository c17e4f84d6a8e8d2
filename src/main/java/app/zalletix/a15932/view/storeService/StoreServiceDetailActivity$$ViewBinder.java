/*
 * Connects the views of the StoreServiceDetailActivity layout to the activity's fields and sends
 * taps on seven of them to its onViewClicked method. ButterKnife.bind(this) in the activity's
 * onCreate leads to bind. For each view id, bind finds the view in source, casts it to the field's
 * type and stores it on the target. Seven views also get a click listener that forwards to
 * onViewClicked. unbind later sets every one of those fields back to null. The ids and field names
 * here must stay in step with the activity's @Bind and @OnClick annotations and with the layout it
 * inflates, or binding stops with an exception.
 */
package app.zalletix.a15932.view.storeService;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.sdk.IM.IMUnReadView;
import app.zalletix.a15932.view.productDetail.MultiLineTextView;
import app.zalletix.a15932.view.productDetail.TouchWebView;
import app.zalletix.a15932.view.productDetail.widget.ScrollViewContainer;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The bound type may be StoreServiceDetailActivity or a subclass of it. The fields written here
 * are package-private in the activity, which is why this class lives in the same package.
 */
public class StoreServiceDetailActivity$$ViewBinder<T extends StoreServiceDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * finder hides where views are looked up, and source is the object searched, which is the
   * activity itself when reached through ButterKnife.bind(this). One local view is reused for
   * every lookup. Each pair of lines handles one id, and each click listener goes on the view
   * found just before it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source and puts the quoted description in
    // the message, so a layout without this id stops the whole bind here. castView then casts to
    // the field's declared type, here TextView, and reports the same id and description if the
    // cast fails.
    view = finder.findRequiredView(source, R.id.detail_error_info_tv, "field 'detailErrorInfoTv'");
    target.detailErrorInfoTv = finder.castView(view, R.id.detail_error_info_tv, "field 'detailErrorInfoTv'");
    view = finder.findRequiredView(source, R.id.pro_empty_ll, "field 'proEmptyLl'");
    target.proEmptyLl = finder.castView(view, R.id.pro_empty_ll, "field 'proEmptyLl'");
    view = finder.findRequiredView(source, R.id.pro_detail_img_vp, "field 'proDetailImgVp'");
    target.proDetailImgVp = finder.castView(view, R.id.pro_detail_img_vp, "field 'proDetailImgVp'");
    view = finder.findRequiredView(source, R.id.pro_img_page_tv, "field 'proImgPageTv'");
    target.proImgPageTv = finder.castView(view, R.id.pro_img_page_tv, "field 'proImgPageTv'");
    view = finder.findRequiredView(source, R.id.pro_detail_banner_rl, "field 'proDetailBannerRl'");
    target.proDetailBannerRl = finder.castView(view, R.id.pro_detail_banner_rl, "field 'proDetailBannerRl'");
    view = finder.findRequiredView(source, R.id.service_detail_title_tv, "field 'serviceDetailTitleTv'");
    target.serviceDetailTitleTv = finder.castView(view, R.id.service_detail_title_tv, "field 'serviceDetailTitleTv'");
    view = finder.findRequiredView(source, R.id.service_detail_summary_tv, "field 'serviceDetailSummaryTv'");
    target.serviceDetailSummaryTv = finder.castView(view, R.id.service_detail_summary_tv, "field 'serviceDetailSummaryTv'");
    view = finder.findRequiredView(source, R.id.service_detail_price_tv, "field 'serviceDetailPriceTv'");
    target.serviceDetailPriceTv = finder.castView(view, R.id.service_detail_price_tv, "field 'serviceDetailPriceTv'");
    view = finder.findRequiredView(source, R.id.service_detail_sell_num_tv, "field 'serviceDetailSellNumTv'");
    target.serviceDetailSellNumTv = finder.castView(view, R.id.service_detail_sell_num_tv, "field 'serviceDetailSellNumTv'");
    view = finder.findRequiredView(source, R.id.pro_label_multi_line_view, "field 'proLabelMultiLineView'");
    target.proLabelMultiLineView = finder.castView(view, R.id.pro_label_multi_line_view, "field 'proLabelMultiLineView'");
    view = finder.findRequiredView(source, R.id.service_detail_shop_name_tv, "field 'serviceDetailShopNameTv'");
    target.serviceDetailShopNameTv = finder.castView(view, R.id.service_detail_shop_name_tv, "field 'serviceDetailShopNameTv'");
    view = finder.findRequiredView(source, R.id.service_detail_shop_address_tv, "field 'serviceDetailShopAddressTv'");
    target.serviceDetailShopAddressTv = finder.castView(view, R.id.service_detail_shop_address_tv, "field 'serviceDetailShopAddressTv'");
    view = finder.findRequiredView(source, R.id.service_detail_location_tv, "field 'serviceDetailLocationTv'");
    target.serviceDetailLocationTv = finder.castView(view, R.id.service_detail_location_tv, "field 'serviceDetailLocationTv'");
    // The id and the field name differ here: service_detail_explain_ry is stored in recyclerView.
    // That is the list showServiceDetailList fills with one row per line of the service tips.
    view = finder.findRequiredView(source, R.id.service_detail_explain_ry, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.service_detail_explain_ry, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.pro_detail_scroll_view, "field 'proDetailScrollView'");
    target.proDetailScrollView = finder.castView(view, R.id.pro_detail_scroll_view, "field 'proDetailScrollView'");
    view = finder.findRequiredView(source, R.id.pro_detail_web_view, "field 'proDetailWebView'");
    target.proDetailWebView = finder.castView(view, R.id.pro_detail_web_view, "field 'proDetailWebView'");
    view = finder.findRequiredView(source, R.id.scroll_view_container, "field 'scrollViewContainer'");
    target.scrollViewContainer = finder.castView(view, R.id.scroll_view_container, "field 'scrollViewContainer'");
    view = finder.findRequiredView(source, R.id.pro_back_iv, "field 'proBackIv'");
    target.proBackIv = finder.castView(view, R.id.pro_back_iv, "field 'proBackIv'");
    // The description names both the field and the method because rlBack is also in the activity's
    // @OnClick list. The field is stored first, and the listener below is then attached to the
    // same view object.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // DebouncingOnClickListener drops a tap that arrives before the previous tap has been handled,
    // so a quick double tap calls onViewClicked once. doClick passes the tapped view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.guider_alias_tv, "field 'guiderAliasTv'");
    target.guiderAliasTv = finder.castView(view, R.id.guider_alias_tv, "field 'guiderAliasTv'");
    // Tapping contact_guider_rl reaches the activity's chat case through the same forwarding
    // listener used for every clickable view here.
    view = finder.findRequiredView(source, R.id.contact_guider_rl, "field 'contactGuiderRl' and method 'onViewClicked'");
    target.contactGuiderRl = finder.castView(view, R.id.contact_guider_rl, "field 'contactGuiderRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv'");
    target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
    // collect_rl takes the tap, not collect_tv. collectTv is only the label and icon that
    // changeCollectState rewrites.
    view = finder.findRequiredView(source, R.id.collect_rl, "field 'collectRl' and method 'onViewClicked'");
    target.collectRl = finder.castView(view, R.id.collect_rl, "field 'collectRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The buy button forwards every tap. The activity itself decides, from the loaded detail
    // status, whether an order screen opens.
    view = finder.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onViewClicked'");
    target.buyBtn = finder.castView(view, R.id.buy_btn, "field 'buyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_cart_buy_ll, "field 'addCartBuyLl'");
    target.addCartBuyLl = finder.castView(view, R.id.add_cart_buy_ll, "field 'addCartBuyLl'");
    view = finder.findRequiredView(source, R.id.pro_detail_footer_ll, "field 'proDetailFooterLl'");
    target.proDetailFooterLl = finder.castView(view, R.id.pro_detail_footer_ll, "field 'proDetailFooterLl'");
    view = finder.findRequiredView(source, R.id.activity_pro_detail_new, "field 'activityProDetailNew'");
    target.activityProDetailNew = finder.castView(view, R.id.activity_pro_detail_new, "field 'activityProDetailNew'");
    view = finder.findRequiredView(source, R.id.product_detail_im_notice_tv, "field 'productDetailImNoticeTv'");
    target.productDetailImNoticeTv = finder.castView(view, R.id.product_detail_im_notice_tv, "field 'productDetailImNoticeTv'");
    view = finder.findRequiredView(source, R.id.service_detail_telephone_line, "field 'serviceDetailTelephoneLine'");
    target.serviceDetailTelephoneLine = finder.castView(view, R.id.service_detail_telephone_line, "field 'serviceDetailTelephoneLine'");
    // The telephone icon takes taps, while serviceDetailTelephoneLine is bound only so the
    // activity can show or hide it together with the icon.
    view = finder.findRequiredView(source, R.id.service_detail_telephone, "field 'serviceDetailTelephone' and method 'onViewClicked'");
    target.serviceDetailTelephone = finder.castView(view, R.id.service_detail_telephone, "field 'serviceDetailTelephone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The whole label row is clickable. The activity also sets a per-label listener on
    // proLabelMultiLineView, and both open the same tips dialog.
    view = finder.findRequiredView(source, R.id.service_detail_label_ll, "field 'serviceDetailLabelLl' and method 'onViewClicked'");
    target.serviceDetailLabelLl = finder.castView(view, R.id.service_detail_label_ll, "field 'serviceDetailLabelLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.service_detail_shuoming, "field 'serviceDetailShuoming'");
    target.serviceDetailShuoming = finder.castView(view, R.id.service_detail_shuoming, "field 'serviceDetailShuoming'");
    view = finder.findRequiredView(source, R.id.service_detail_shuoming_line, "field 'serviceDetailShuomingLine'");
    // There is no castView here because serviceDetailShuomingLine, like line below, is declared as
    // a plain View, so the found view is stored as it is.
    target.serviceDetailShuomingLine = view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.service_shuoming_view, "field 'serviceShuomingView'");
    target.serviceShuomingView = finder.castView(view, R.id.service_shuoming_view, "field 'serviceShuomingView'");
    view = finder.findRequiredView(source, R.id.tv_rmb, "field 'tvRmb'");
    target.tvRmb = finder.castView(view, R.id.tv_rmb, "field 'tvRmb'");
    // This is the last of the seven clickable ids. The set wired here must match the activity's
    // @OnClick list, since onViewClicked only has cases for those ids.
    view = finder.findRequiredView(source, R.id.service_location_ll, "field 'serviceLocationLl' and method 'onViewClicked'");
    target.serviceLocationLl = finder.castView(view, R.id.service_location_ll, "field 'serviceLocationLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer holds the
   * views. The click listeners attached in bind stay on the views and still reference target.
   */
  @Override
  public void unbind(T target) {
    target.detailErrorInfoTv = null;
    target.proEmptyLl = null;
    target.proDetailImgVp = null;
    target.proImgPageTv = null;
    target.proDetailBannerRl = null;
    target.serviceDetailTitleTv = null;
    target.serviceDetailSummaryTv = null;
    target.serviceDetailPriceTv = null;
    target.serviceDetailSellNumTv = null;
    target.proLabelMultiLineView = null;
    target.serviceDetailShopNameTv = null;
    target.serviceDetailShopAddressTv = null;
    target.serviceDetailLocationTv = null;
    target.recyclerView = null;
    target.proDetailScrollView = null;
    target.proDetailWebView = null;
    target.scrollViewContainer = null;
    target.proBackIv = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.rlTitle = null;
    target.guiderAliasTv = null;
    target.contactGuiderRl = null;
    target.collectTv = null;
    target.collectRl = null;
    target.buyBtn = null;
    target.addCartBuyLl = null;
    target.proDetailFooterLl = null;
    target.activityProDetailNew = null;
    target.productDetailImNoticeTv = null;
    target.serviceDetailTelephoneLine = null;
    target.serviceDetailTelephone = null;
    target.serviceDetailLabelLl = null;
    target.serviceDetailShuoming = null;
    target.serviceDetailShuomingLine = null;
    target.line = null;
    target.serviceShuomingView = null;
    target.tvRmb = null;
    target.serviceLocationLl = null;
  }
}
