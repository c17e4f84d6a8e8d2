/*
 * Shows one product's detail page. initView binds the views, registers with EventBus and reads the
 * product, store, stock, package and live values from the Intent. initData then creates
 * ProductPresenter and ProSkuPresenter with their callbacks and fires the first requests, so it
 * depends on the fields initView set. Responses fill the banner, the section views, the web
 * description and the footer buttons. Footer taps open ProDetailSkuDialog in an operation mode,
 * and the dialog calls back into buyNow or addCart, which build order parameters with paramMap.
 */
package app.zalletix.a15932.view.productDetail;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.center.CartHelper;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.center.ShareHelper;
import app.zalletix.a15932.core.App;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15932.model.javabean.customer.EventRefreshBean;
import app.zalletix.a15932.model.javabean.liveShow.LiveEventBean;
import app.zalletix.a15932.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.model.javabean.productDetail.CloseProductDetailEvent;
import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailPackageInfoBean;
import app.zalletix.a15932.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.a15932.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a15932.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15932.model.javabean.share.ShareBusinessConfigBean;
import app.zalletix.a15932.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15932.presenter.groupOn.GroupOperator;
import app.zalletix.a15932.presenter.productDetail.ProSkuContract;
import app.zalletix.a15932.presenter.productDetail.ProSkuDialogContract;
import app.zalletix.a15932.presenter.productDetail.ProductDetailContract;
import app.zalletix.a15932.presenter.productDetail.ProductOperator;
import app.zalletix.a15932.presenter.productDetail.ProductPresenter;
import app.zalletix.a15932.presenter.productDetail.ProSkuPresenter;
import app.zalletix.a15932.sdk.IM.IMUnReadView;
import app.zalletix.a15932.sdk.IM.IMUnreadEvent;
import app.zalletix.a15932.sdk.IM.IMManager;
import app.zalletix.a15932.sdk.IM.ImSession;
import app.zalletix.a15932.sdk.IM.ContactServiceChecker;
import app.zalletix.a15932.sdk.IM.ImChatParams;
import app.zalletix.a15932.sdk.IM.IMUserManager;
import app.zalletix.a15932.sdk.share.integral.ShareIntegralTracker;
import app.zalletix.a15932.utils.AppUtils;
import app.zalletix.a15932.view.BannerAdapter;
import app.zalletix.a15932.view.RealBaseActivity;
import app.zalletix.a15932.view.customView.ConfirmDialog;
import app.zalletix.a15932.view.customView.ShareIntegralTipsPopup;
import app.zalletix.a15932.view.groupOn.GroupTipsDialog;
import app.zalletix.a15932.view.productDetail.ui.ProDetailBrandInfoUI;
import app.zalletix.a15932.view.productDetail.ui.ProDetailCountDownUI;
import app.zalletix.a15932.view.productDetail.ui.ProDetailDeliveryModeUI;
import app.zalletix.a15932.view.productDetail.ui.ProDetailEvaluateInfoUI;
import app.zalletix.a15932.view.productDetail.ui.ProDetailGroupInfoUI;
import app.zalletix.a15932.view.productDetail.ui.ProDetailLiveInfoUI;
import app.zalletix.a15932.view.productDetail.ui.ProDetailMealUI;
import app.zalletix.a15932.view.productDetail.ui.ProDetailPriceUI;
import app.zalletix.a15932.view.productDetail.ui.ProDetailPromotionInfoUI;
import app.zalletix.a15932.view.productDetail.ui.ProDetailShopInfoUI;
import app.zalletix.a15932.view.productDetail.ui.ProDetailTitleInfoUI;
import app.zalletix.a15932.view.productDetail.widget.ScrollViewContainer;
import app.zalletix.view.shopcart.event.ShopCartEvent;
import app.zalletix.a15932.view.shoppingcart.ShoppingCartActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.network.NetworkHelper;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;
import moncity.umengcenter.share.engine.WechatConfig;
import moncity.umengcenter.share.view.ShareIntegralTipsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 商详
 */
public class ProDetailActivity extends RealBaseActivity implements ProductPresenter.PackageListListener, ProDetailSkuDialog.SkuOperationListener {

    /**
     * Filled by ButterKnife.bind in initView and set back to null by ButterKnife.unbind in
     * onDestroy. No code may touch them before initView or after onDestroy.
     */
    @Bind(R.id.activity_pro_detail_new)
    LinearLayout activityProDetailNew;
    @Bind(R.id.pro_detail_banner_rl)
    RelativeLayout proDetailBannerRl;
    @Bind(R.id.scroll_view_container)
    ScrollViewContainer scrollViewContainer;
    @Bind(R.id.pro_detail_scroll_view)
    NestedScrollView proDetailScrollView;
    @Bind(R.id.pro_detail_footer_ll)
    LinearLayout proDetailFooterLl;
    @Bind(R.id.rlTitle)
    RelativeLayout rlTitle;
    @Bind(R.id.pro_detail_img_vp)
    ViewPager proDetailImgVp;
    @Bind(R.id.pro_img_page_tv)
    TextView proImgPageTv;
    @Bind(R.id.tv_detail_stock_hint)
    TextView tvDetailStockHint;

    /**
     * Section views that each render part of a ProDetailBean. showProDetailData feeds them all in
     * one pass, and the live, review and coupon callbacks update theirs separately.
     */
    @Bind(R.id.pro_detail_price_view)
    ProDetailPriceUI proDetailPriceView;
    @Bind(R.id.pro_detail_title_info_view)
    ProDetailTitleInfoUI proDetailTitleInfoView;
    @Bind(R.id.pro_detail_delivery_mode_view)
    ProDetailDeliveryModeUI proDetailDeliveryModeView;
    @Bind(R.id.pro_detail_count_down_view)
    ProDetailCountDownUI proDetailCountDownView;
    @Bind(R.id.pro_detail_promotion_info_view)
    ProDetailPromotionInfoUI proDetailPromotionInfoView;
    @Bind(R.id.pro_detail_group_info_view)
    ProDetailGroupInfoUI proDetailGroupInfoView;
    @Bind(R.id.pro_detail_brand_info_view)
    ProDetailBrandInfoUI proDetailBrandInfoView;
    @Bind(R.id.pro_detail_live_info_view)
    ProDetailLiveInfoUI proDetailLiveInfoView;
    @Bind(R.id.pro_detail_evaluate_info_view)
    ProDetailEvaluateInfoUI proDetailEvaluateInfoView;
    @Bind(R.id.pro_detail_shop_info_view)
    ProDetailShopInfoUI proDetailShopInfoView;

    @Bind(R.id.guider_alias_tv)
    TextView guiderAliasTv;
    @Bind(R.id.product_detail_im_notice_tv)
    IMUnReadView productDetailImNoticeTv;
    @Bind(R.id.collect_tv)
    TextView collectTv;
    @Bind(R.id.tv_cart_proCount)
    TextView tvCartProCount;
    @Bind(R.id.sell_out_btn)
    Button sellOutBtn;
    @Bind(R.id.buy_now_btn)
    Button buyNowBtn;
    @Bind(R.id.add_cart_btn)
    Button addCartBtn;
    @Bind(R.id.buy_btn)
    Button buyBtn;
    @Bind(R.id.add_cart_buy_ll)
    LinearLayout addCartBuyLl;
    @Bind(R.id.group_buy_ll)
    LinearLayout groupBuyLl;
    @Bind(R.id.price_discuss_iv)
    ImageView PriceDiscussIv;
    @Bind(R.id.price_discuss_tv1)
    TextView priceDisCussTv;
    @Bind(R.id.price_discuss_ll)
    LinearLayout priceDiscussLl;

    @Bind(R.id.contact_guider_rl)
    RelativeLayout contactGuiderRl;
    @Bind(R.id.collect_rl)
    RelativeLayout collectRl;
    @Bind(R.id.cart_tv)
    TextView cartTv;
    @Bind(R.id.cart_rl)
    RelativeLayout cartRl;
    @Bind(R.id.group_buy_now_btn)
    Button groupBuyNowBtn;
    @Bind(R.id.open_group_btn)
    Button openGroupBtn;
    @Bind(R.id.detail_error_info_tv)
    TextView detailErrorInfoTv;
    @Bind(R.id.pro_empty_ll)
    LinearLayout proEmptyLl;
    @Bind(R.id.pro_detail_web_view)
    TouchWebView proDetailWebView;
    @Bind(R.id.meal_view)
    ProDetailMealUI mealView;

    @Bind(R.id.pro_back_iv)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;

    /**
     * Holds "0" when no package was passed. getSkuInfo sends "0" as an empty PackageId.
     */
    private String packageId;
    private String storeId;
    private String proId;             //商品id
    private String proType;
    private String liveId;
    private String liveType;

    /**
     * Defaults to "0". The values "1" and "2" skip the cached region code in initData and hide
     * buyBtn in changeFooterBtn. Any value other than "0" also changes the sold-out text.
     */
    private String stockType = "0";
    /**
     * Kept as "" rather than null. For stock type "0" it may be replaced in initData by the region
     * code cached for this item. A non-empty value lets delivery type 4 re-enable buying in
     * changeFooterBtn.
     */
    private String regionCode = "";   //地区编码
    private SpeedinessBean.CityDelivery cityDelivery;
    private ProductPresenter productPresenter;
    private ProSkuPresenter proSkuPresenter;

    private BannerAdapter bannerAdapter;
    /**
     * Stays null until the first detail response, or the "002" error body, is shown. onClick,
     * setShopCarNum and the coupon callback all check it before use.
     */
    private ProDetailBean proDetailBean;
    /**
     * Set only by the SKU callback. Every footer action that opens skuDialog requires it, so those
     * taps do nothing until the SKU request has answered.
     */
    private ProSkuInfoBean proSkuInfoBean;
    /**
     * Built in showProDetailData from the host URL, item id and item type. The detail callback
     * loads it into the web view right after, so the order of those two calls matters.
     */
    private String detailURL;
    /**
     * Coupons and detail come from separate requests in either order. Both lists are kept here so
     * showProDetailData can render them if they arrived first.
     */
    private List<CashCouponBean> availableCouponList;
    private List<CashCouponBean> inAvailableCouponList;

    /**
     * Holds 0 for not collected and 1 for collected. The collect tap sends the opposite value, and
     * a successful response flips it through changeCollectState.
     */
    private int hasCollect = 0;
    private Menu menu;
    private int menuState = 0;

    /**
     * Created once in initView and reused for every footer action. Its operation type, set just
     * before show, is later read back by buyNow and paramMap.
     */
    private ProDetailSkuDialog skuDialog;
    private View shareView;
    private ConfirmDialog confirmDialog;

    /**
     * The base class receives the layout id. initView must run before initData, because initData
     * reads proId and stockType and uses skuDialog, which initView sets up.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pro_detail_new, 0);
    }

    /**
     * The null check covers events delivered while productDetailImNoticeTv is not bound. The
     * unread count is drawn on that badge view.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMUnreadEvent event) {
        LogUtil.debugWithTag("IMPush", "ProDetail count:" + event.getCount());
        if (productDetailImNoticeTv != null) {
            IMManager.getInstance().showUnreadCount(event, productDetailImNoticeTv, false);
        }
    }

    /**
     * Only type 0 events are handled. They refresh the cart badge and re-request SKU info, since
     * cart changes can affect what the SKU dialog offers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartEvent event) {
        if (event.getType() == 0) {
            setShopCarNum();
            getSkuInfo();
        }
    }

    /**
     * Sticky delivery means a CloseProductDetailEvent posted before this activity registered still
     * reaches it when initView registers, and the page finishes at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CloseProductDetailEvent closeProductDetailEvent) {
        finish();
    }

    /**
     * Only the "ACTION_REFRESH_PRODETAILINFO" string triggers a reload through getDetailData.
     * Every other string posted on the bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        switch (action) {
            case "ACTION_REFRESH_PRODETAILINFO":
                getDetailData();
                break;
        }
    }

    /**
     * The app indexing manager decides from the launching Intent whether back should simply
     * finish. Otherwise the normal back behaviour of the base class applies.
     */
    @Override
    public void onBackPressed() {
        if (App.getContext().getAppIndexingManager().shouldFinishOnBack(this, getIntent())) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs only once a detail has been shown. The count is read from the "num" field of the reply
     * and written to tvCartProCount. On error the badge keeps its previous value.
     */
    private void setShopCarNum() {
        if (proDetailBean != null) {
            ApiClient.getInstance().getCartCount("" + AppSession.customer.getCustomerId(),
                    "1",
                    "",
                    "",
                    new StandardCallback(this, true) {

                        @Override
                        public void onError(int statusCode) {
                        }

                        @Override
                        public void onSuccess(JsonResult resultBean) throws Exception {
                            int number = resultBean.getInt("num");
                            OrderNavigator.setCartCount(tvCartProCount, "" + number);
                        }
                    });
        }
    }

    /**
     * Indexing launches refresh the session and take the store from the current guide. They force
     * product type "1", stock type "0" and package "0", and leave regionCode untouched. Other
     * launches read each extra and fall back to the guide's store, type "1", stock "0", package
     * "0" and an empty region code. The two section views are updated last, so this method must
     * run after ButterKnife.bind.
     */
    private void dealWithIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            if (App.getContext().getAppIndexingManager().isIndexingIntent(intent)) {//索引跳转
                AppSession.refresh(this);
                storeId = AppSession.customer.getGuideBean().getStoreId();
                proId = intent.getStringExtra("itemId");
                proType = "1";
                liveId = intent.getStringExtra("liveId");
                liveType = intent.getStringExtra("liveType");
                stockType = "0";
                packageId = "0";
                cityDelivery = ((SpeedinessBean.CityDelivery) intent.getSerializableExtra(
                        "CityDelivery"));
            } else {
                storeId = intent.getStringExtra("storeId");
                if (TextUtil.isEmpty(storeId)) {
                    storeId = AppSession.customer.getGuideBean().getStoreId();
                }
                proId = intent.getStringExtra("itemId");
                proType = intent.getStringExtra("ItemType");
                if (TextUtil.isEmpty(proType)) {
                    proType = "1";
                }
                liveId = intent.getStringExtra("liveId");
                liveType = intent.getStringExtra("liveType");
                stockType = intent.getStringExtra("StockType");
                if (TextUtil.isEmpty(stockType)) {
                    stockType = "0";
                }
                packageId = intent.getStringExtra("packageId");
                if (TextUtil.isEmpty(packageId)) {
                    packageId = "0";
                }
                regionCode = intent.getStringExtra("RegionCode");
                if (TextUtil.isEmpty(regionCode)) {
                    regionCode = "";
                }
                cityDelivery = ((SpeedinessBean.CityDelivery) intent.getSerializableExtra(
                        "CityDelivery"));
            }

            proDetailPromotionInfoView.setStockType(stockType);
            proDetailDeliveryModeView.setCityDelivery(cityDelivery);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        dealWithIntentParams();
        proTopListener();
        // bannerAdapter is created only in showBannerPager, so page changes can occur only after a
        // detail arrives. Example: position 0 of 3 pictures shows "1/3".
        proDetailImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                proImgPageTv.setText((position + 1) + "/" + bannerAdapter.getCount());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // When neither platform nor business service handles contact, the label is "联系" followed
        // by the guider alias. Otherwise it reads "客服".
        if (!ContactServiceChecker.isPlatformService() && !ContactServiceChecker.isBusinessService()) {
            guiderAliasTv.setText("联系" + AppUtils.getGuiderAlias(this));
        } else {
            guiderAliasTv.setText("客服");
        }
        // When offline, the empty view shows with a network message and the footer is hidden.
        // initData then sends no requests, so this state stays.
        if (NetworkHelper.isAvailable(this)) {
            showErrorInfo(false, null);
        } else {
            showErrorInfo(true, "当前网络连接不可用");
        }
        // The activity listens for the dialog's buyNow and addCart callbacks. The dialog gets its
        // SKU data later, from the SKU contract.
        skuDialog = new ProDetailSkuDialog(this);
        skuDialog.setSkuOperationListener(this);
        //分享
        initShareView();

        // Sets the banner height to the screen width, making the banner square. showBannerPager
        // sizes its images with the same width.
        ViewGroup.LayoutParams bannerLp = proDetailBannerRl.getLayoutParams();
        bannerLp.height = DisplayUtil.getScreenWidth(this);
        proDetailBannerRl.setLayoutParams(bannerLp);
    }

    private void initShareView() {
        ivShare.setVisibility(View.VISIBLE);
        if (AppUtils.getShareBusinessConfig().isOpenShareItemSendIntegral()) {
            ivShare.setBackgroundResource(R.drawable.ic_share_detail_new);
        } else {
            ivShare.setBackgroundResource(R.drawable.ic_share02_detail_new);
        }
    }

    @Override
    public void initData() {
        super.initData();
        productPresenter = new ProductPresenter(this);
        proSkuPresenter = new ProSkuPresenter(this);
        productPresenter.setPackageListListener(this);
        // 读取本地缓存的该商品地区码
        if (NumberUtil.parseInt(stockType) != 1 && NumberUtil.parseInt(stockType) != 2) {
            List<ProSkuInfoBean> proSkuInfoBeans = DataSupport.where("localItemId = ?",
                    proId).find(ProSkuInfoBean.class);
            if (proSkuInfoBeans != null && proSkuInfoBeans.size() != 0) {
                regionCode = proSkuInfoBeans.get(0).getRegionCode();
            }
        }

        // On success the callback shows the data, which also sets detailURL, and loads the web
        // description. It then refreshes the cart badge, schedules the share tips and syncs the IM
        // unread count.
        productPresenter.setProductDetailContract(new ProductDetailContract() {
            @Override
            public void getProductDetailBean(ProDetailBean proDetailBean) {
                showProDetailData(proDetailBean, 0);
                setShopCarNum();
                proDetailWebView.loadUrl(detailURL);
                initShareGetIntegralTipsPopupWindow();
                IMManager.getInstance().syncUnreadCount();
            }

            @Override
            public void itemLiveInfo(List<LiveInfoBean> liveInfoBeans) {
                // liveId may be null here; the live section receives it together with the returned
                // list.
                proDetailLiveInfoView.setLiveInfo(liveId, liveInfoBeans);
            }

            @Override
            public void itemEvaluationInfo(ProEvaluationInfoBean evaluationInfoBean) {
                if (evaluationInfoBean != null) {
                    proDetailEvaluateInfoView.setEvaluateData(evaluationInfoBean, proId);
                }
            }

            // Both lists are stored even when they are empty. The section is drawn here only if
            // the detail is already on screen and at least one list has entries. Otherwise
            // showProDetailData draws it later from the stored lists.
            @Override
            public void itemCouponList(List<CashCouponBean> available, List<CashCouponBean> inAvailable) {
                availableCouponList = available;
                inAvailableCouponList = inAvailable;

                if (!(CollectionUtils.isEmpty(available) && CollectionUtils.isEmpty(inAvailable))) {
                    if (null != proDetailBean) {
                        proDetailPromotionInfoView.setPromotionInfoData(proDetailBean, available, inAvailable);
                    }
                }
            }

            @Override
            public void error(JsonResult resultBean) {
                // "002" still carries a product in the result, which is parsed and shown as
                // delisted through type 1. "009" swaps the empty-state image, relying on
                // proEmptyLl's first child being an ImageView. Every other code, including
                // unlisted ones, replaces the page with the error view.
                switch (resultBean.getCode()) {
                    case "002"://002 下架
                        proDetailBean = GsonHelper.getInstance().fromJson(resultBean.getResult(), ProDetailBean.class);
                        showProDetailData(proDetailBean, 1);
                        break;
                    case "003":
                        showErrorInfo(true, resultBean.getMessage());
                        break;
                    case "006":
                        showErrorInfo(true, resultBean.getMessage());
                        break;
                    case "009":
                        ImageView emptyImg = (ImageView) proEmptyLl.getChildAt(0);
                        emptyImg.setImageResource(R.drawable.emty_image_message);
                        showErrorInfo(true, "~获取商品拼团信息失败~");
                        break;
                    default:
                        showErrorInfo(true, "获取商品信息错误");
                        break;
                }
            }
        });

        // The response carries no new state. The local flag is simply flipped, so the icon follows
        // the last tap's request once it succeeds.
        productPresenter.setCollectCallbackListener(new ProductPresenter.CollectCallbackListener() {
            @Override
            public void requestSuccess() {
                if (hasCollect == 0) {
                    changeCollectState(1);
                } else {
                    changeCollectState(0);
                }
            }
        });

        // After a successful add, the shared cart count and list are refreshed and a LIVE_ADD_CART
        // event is posted. The SKU info is also fetched again.
        productPresenter.setSkuDialogContract(new ProSkuDialogContract() {
            @Override
            public void addCartSuccess(int customerShoppingCartCount) {
                ToastUtil.show(ProDetailActivity.this, "添加购物车成功");
                CartHelper.getInstance().refreshCartCount();
                CartHelper.getInstance().refreshCartList();
                EventBus.getDefault().post(new LiveEventBean(0, "LIVE_ADD_CART"));
                //添加购物车成功后重新获取一下下面的信息
                getSkuInfo();
            }

            @Override
            public void takeAwayCartResult(String type, int flag, int cartSum) {
            }

            // Opens order confirmation with the parameters returned by the presenter, then
            // re-fetches the SKU info so the dialog's data is current when the user returns.
            @Override
            public void buyResult(String orderParams) {
                MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailBuyEvent");
                OrderNavigator.openOrderCheck(ProDetailActivity.this, orderParams);
                getSkuInfo();
            }

            // Only request code 1 is handled. Codes "001" and "004" reload the detail and toast
            // the server message. "005" to "008" open GroupTipsDialog with modes 0, 2, 1 and 3.
            // Any other code does nothing.
            @Override
            public void contractError(int requestCode, JsonResult resultBean, String errorMessage) {
                switch (requestCode) {
                    case 1:
                        switch (resultBean.getCode()) {
                            case "001":
                            case "004":
                                getDetailData();
                                ToastUtil.show(ProDetailActivity.this, resultBean.getMessage());
                                break;
                            case "005":
                                new GroupTipsDialog(ProDetailActivity.this).setProData(proDetailBean, 0, errorMessage, resultBean.getResult());
                                break;
                            case "006":
                                new GroupTipsDialog(ProDetailActivity.this).setProData(proDetailBean, 2, errorMessage, resultBean.getResult());
                                break;
                            case "007":
                                new GroupTipsDialog(ProDetailActivity.this).setProData(proDetailBean, 1, errorMessage, resultBean.getResult());
                                break;
                            case "008":
                                new GroupTipsDialog(ProDetailActivity.this).setProData(proDetailBean, 3, errorMessage, resultBean.getResult());
                                break;
                        }
                        break;
                }
            }
        });

        // Each SKU response replaces the stored bean and pushes it into the dialog together with
        // the current product id, package id and stock type.
        proSkuPresenter.setSkuContract(new ProSkuContract() {
            @Override
            public void itemSkuInfo(ProSkuInfoBean proSkuInfoBean) {
                ProDetailActivity.this.proSkuInfoBean = proSkuInfoBean;
                skuDialog.setProDetailBean(proSkuInfoBean,
                        proId,
                        packageId,
                        0,
                        stockType);
            }
        });

        // Requests are sent only when a network is available at start. Offline, the error state
        // from initView is all the page shows until it is reopened or refreshed by an event.
        proDetailPromotionInfoView.setStoreId(storeId);
        if (NetworkHelper.isAvailable(this)) {
            getDetailData();
            getSkuInfo();
        }

    }

    /**
     * Empty or "0" values are sent as empty strings. Example: packageId "0" and regionCode "" give
     * PackageId "" and RegionCode "". The presenter check matters because a ShopCartEvent can
     * arrive between registration in initView and presenter creation in initData.
     */
    private void getSkuInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("CustomerId", AppSession.customer.getCustomerId());
        params.put("ItemId", proId);
        params.put("StockType", stockType);
        params.put("RegionCode", TextUtil.isEmpty(regionCode) ? "" : regionCode);
        params.put("PackageId", (packageId != null && !"0".equals(packageId)) ? packageId : "");
        if (proSkuPresenter != null) {
            proSkuPresenter.getSkuInfo(params);
        }
    }

    /**
     * 初始化分享返还积分提示
     */
    private void initShareGetIntegralTipsPopupWindow() {
        // Waits for a layout pass so the share icon has a size and position before the popup
        // anchors to it. The tips show only when sharing earns points.
        final ViewTreeObserver observer = ivShare.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A detail that lands before the first layout registered on the view's own
                    // observer, which the window's has taken over since.
                    ivShare.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (AppUtils.getShareBusinessConfig().isOpenShareItemSendIntegral()) {
                        new ShareIntegralTipsPopup().showTips(ivShare);
                    }
                }
            });
        }
    }


    /**
     * Sends up to four independent requests: detail, live info, coupons and reviews. Live info is
     * asked for only when no liveId came with the Intent. The three requests after the detail call
     * use productPresenter without the null check.
     */
    private void getDetailData() {
        if (productPresenter != null) {
            productPresenter.getProductDetail("" + AppSession.customer.getCustomerId(),
                    proId,
                    App.getContext().longitude,
                    App.getContext().latitude,
                    storeId,
                    stockType,
                    TextUtil.isEmpty(regionCode) ? "" : regionCode);
        }
        if (TextUtil.isEmpty(liveId)) {
            productPresenter.getItemLiveInfo(AppSession.customer.getCustomerId(), proId);
        }
        productPresenter.getItemCouponList(AppSession.customer.getCustomerId(), proId);
        productPresenter.getItemEvaluationInfo("" + AppSession.customer.getCustomerId(), proId);
    }

    /**
     * 展示商品信息
     *
     * @param type 0为正常商品，1为已下架商品
     */
    private void showProDetailData(ProDetailBean proDetailBean, int type) {
        this.proDetailBean = proDetailBean;

        hasCollect = proDetailBean.getHasLike();
        changeCollectState(hasCollect);
        detailURL = String.format("%s/pageDetail?itemId=%s&itemType=%s", AppSession.getHostUrl(),
                proDetailBean.getLocalItemId(),
                proDetailBean.getItemType());
        changeFooterBtn(proDetailBean, type);
        showBannerPager();
        proDetailCountDownView.setCountDownData(proDetailBean);
        //设置商品价格
        proDetailPriceView.setUIData(proDetailBean);
        //设置商品标题信息
        proDetailTitleInfoView.setProDataInfo(proDetailBean);
        //设置配送方式
        proDetailDeliveryModeView.setDeliveryModeData(proDetailBean);
        //设置优惠信息
        if (null != availableCouponList && null != inAvailableCouponList) {
            proDetailPromotionInfoView.setPromotionInfoData(proDetailBean, availableCouponList,
                    inAvailableCouponList);
        }
        //设置拼团信息
        proDetailGroupInfoView.setGroupInfoData(proDetailBean);
        //大牌臻选
        proDetailBrandInfoView.setBrandInfo(proDetailBean, storeId);
        //门店信息
        proDetailShopInfoView.setShopInfoData(proDetailBean);

        if (proDetailBean.getIsShowPackageItem() == 1) {
            productPresenter.getPackageItemInfo(proId);
        }
    }

    /**
     * The main picture always comes first, and list entries equal to it are skipped. Example: main
     * A with list [A, B, C] gives pages A, B, C and the label "1/3". A null or empty list gives
     * one page and "1/1".
     */
    private void showBannerPager() {
        //Banner图片处理
        String[] banners = proDetailBean.getPicsPathList();
        ArrayList<BaseModel> allBannerBeanList = new ArrayList<>();
        BaseModel mainBanner = new BaseModel();
        mainBanner.setPicUrl(proDetailBean.getPicUrl());
        allBannerBeanList.add(mainBanner);
        if (banners != null && banners.length > 0) {
            for (int i = 0; i < banners.length; i++) {
                if (!TextUtil.isEqual(banners[i], proDetailBean.getPicUrl())) {
                    BaseModel banner = new BaseModel();
                    banner.setPicUrl(banners[i]);
                    allBannerBeanList.add(banner);
                }
            }
        }
        int widthHeight = DisplayUtil.getScreenWidth(this);
        bannerAdapter = new BannerAdapter(this, allBannerBeanList, widthHeight, ImageView.ScaleType.FIT_CENTER, 1,
                R.drawable.ic_default_pro_bg);
        proDetailImgVp.setAdapter(bannerAdapter);
        proImgPageTv.setText("1/" + bannerAdapter.getCount());
    }

    /**
     * 设置底部样式
     *
     * @param type 0为正常商品，  1为已下架商品
     */
    private void changeFooterBtn(ProDetailBean detailBean, int type) {
        priceDiscussLl.setVisibility(View.GONE);
        if (!TextUtil.isEmpty(detailBean.getMemberPriceLabel())) {
            priceDiscussLl.setVisibility(View.VISIBLE);
            priceDisCussTv.setText(detailBean.getMemberPriceLabel());
            PriceDiscussIv.setBackgroundResource(TextUtil.isEmpty(detailBean.getBusinessMobile()) ?
                    0 : R.drawable.ic_mianyi);
        } else {
            switch (type) {
                case 0:
                    if (TextUtil.isEmpty(detailBean.getGroupActivityId()))//非拼团商品
                    {
                        groupBuyLl.setVisibility(View.GONE);
                        if (detailBean.getStoreCount() > 0) {
                            addCartBuyLl.setVisibility(View.VISIBLE);
                            // Stock types "1" and "2" hide buyBtn but leave addCartBtn as the
                            // layout has it. Every other stock type takes the default branch.
                            switch (stockType) {
                                case "1":
                                case "2":
                                    buyBtn.setVisibility(View.GONE);
                                    break;
                                default:
                                    // buyBtn is shown only when some delivery type has business
                                    // type "1" or "3". The loop stops at the first match.
                                    boolean hasStorePick = false;
                                    for (DeliveryTypeBean bean : detailBean.getDeliveryTypeList()) {
                                        String deliveryBusinessType = bean.getDeliveryBusinessType();
                                        if (deliveryBusinessType.equalsIgnoreCase("1") ||
                                                deliveryBusinessType.equalsIgnoreCase("3")) {
                                            hasStorePick = true;
                                            break;
                                        }
                                    }
                                    if (hasStorePick) {
                                        buyBtn.setVisibility(View.VISIBLE);
                                    } else {
                                        buyBtn.setVisibility(View.GONE);
                                    }
                                    // The presale status values follow the inline notes. Status 1
                                    // disables buyBtn with a fixed colour, and status 3 disables
                                    // buyBtn or buyNowBtn depending on hasStorePick. For
                                    // non-presale items addCartBtn is shown again and buyBtn gets
                                    // the main colour.
                                    if (detailBean.getIsPreSale() == 1)//预售
                                    {
                                        addCartBtn.setVisibility(View.GONE);
                                        switch (detailBean.getPreSaleStatus()) {
                                            case 1://敬请期待 不可购买
                                                buyBtn.setText("敬请期待");
                                                buyBtn.setEnabled(false);
                                                buyBtn.setBackgroundColor(Color.parseColor("#38a4ee"));
                                                break;
                                            case 2://正常
                                                buyBtn.setBackgroundColor(getResources().getColor(R.color.main_color));
                                                break;
                                            case 3://预售结束
                                                if (hasStorePick) {
                                                    buyBtn.setText("预售结束");
                                                    buyBtn.setEnabled(false);
                                                    buyBtn.setBackgroundColor(getResources().getColor(R.color.light_text_color));
                                                } else {
                                                    buyNowBtn.setText("预售结束");
                                                    buyNowBtn.setEnabled(false);
                                                    buyNowBtn.setBackgroundColor(getResources().getColor(R.color.light_text_color));
                                                }
                                                break;
                                        }
                                    } else {
                                        addCartBtn.setVisibility(View.VISIBLE);
                                        buyBtn.setBackgroundColor(getResources().getColor(R.color.main_color));
                                    }
                                    break;
                            }
                        } else {
                            sellOutBtn.setVisibility(View.VISIBLE);
                            addCartBuyLl.setVisibility(View.GONE);
                            buyNowBtn.setVisibility(View.GONE);
                            // With no stock and a stock type other than "0", the sold-out button
                            // names the reason: an empty delivery list gives one text and a
                            // non-empty list gives another.
                            if (!stockType.equals("0")) {
                                sellOutBtn.setText(CollectionUtils.isEmpty(detailBean.getDeliveryTypeList()) ?
                                        "暂不支持线上销售" :
                                        "暂不支持购买");
                            } else {
                                // For stock type "0", a delivery type id of 4 together with a
                                // non-empty regionCode hides the sold-out button and shows the buy
                                // buttons again. The sold-out text is still written afterwards, on
                                // the hidden button.
                                for (DeliveryTypeBean bean : detailBean.getDeliveryTypeList()) {
                                    if (bean.getDeliveryTypeId() == 4 && !TextUtil.isEmpty(regionCode)) {
                                        sellOutBtn.setVisibility(View.GONE);
                                        addCartBuyLl.setVisibility(View.VISIBLE);
                                        buyNowBtn.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                sellOutBtn.setText("已售罄");
                            }
                        }
                    } else {
                        // Group products hide the cart and buy row. With zero stock, the group row
                        // is hidden and the sold-out button shows, but the group button texts
                        // below are still set.
                        addCartBuyLl.setVisibility(View.GONE);

                        if (detailBean.getStoreCount() == 0) {
                            groupBuyLl.setVisibility(View.GONE);
                            buyNowBtn.setVisibility(View.GONE);
                            sellOutBtn.setVisibility(View.VISIBLE);
                            sellOutBtn.setText("已售罄");
                        }
                        // Group status 1 turns the two buttons into "view my group" and "invite
                        // friends". onClick checks the same status to navigate instead of opening
                        // the dialog.
                        if (detailBean.getGroupStauts() == 1) { // 表示已开团
                            groupBuyNowBtn.setText("查看我的团");
                            openGroupBtn.setText("邀请好友");
                        } else {
                            // The stock hint shows only when stock is positive but below the group
                            // size. Example: stock 3 with group number "5" shows the hint with 3.
                            // Stock 0 or stock 5 hides it.
                            if (detailBean.getStoreCount() < NumberUtil.parseInt(detailBean.getGroupNum()) && detailBean.getStoreCount() > 0) {
                                tvDetailStockHint.setVisibility(View.VISIBLE);
                                TextUtil.setText(tvDetailStockHint, "库存不足" + detailBean.getStoreCount() + "件");
                            } else {
                                tvDetailStockHint.setVisibility(View.GONE);
                            }
                            // A price range keeps only its lower end. Example: "59~99" becomes
                            // "¥59" above the direct-buy line, and a single price "59" is used as
                            // is. The group price is trimmed the same way.
                            groupBuyNowBtn.setText("\u00a5"
                                    + (detailBean.getPrice().contains("~") ? detailBean.getPrice().split("~")[0] : detailBean.getPrice())
                                    + "\n直接购买");
                            openGroupBtn.setText("\u00a5"
                                    + (detailBean.getGroupPrice().contains("~") ? detailBean.getGroupPrice().split("~")[0] : detailBean.getGroupPrice())
                                    + "\n" + detailBean.getGroupNum() + "人团");
                        }
                    }
                    break;
                case 1:
                    sellOutBtn.setVisibility(View.GONE);
                    addCartBuyLl.setVisibility(View.GONE);
                    groupBuyLl.setVisibility(View.GONE);
                    buyNowBtn.setVisibility(View.VISIBLE);
                    buyNowBtn.setText("已下架");
                    buyNowBtn.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * Below 255 pixels of scroll the title bar stays expanded, and its background alpha equals
     * scrollY. Example: scrollY 100 gives alpha 100 of 255. Beyond 255 the collapsed state sets a
     * solid background colour.
     */
    private void proTopListener() {
        proDetailScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 255) {
                    setCollapsedState();
                } else {
                    setExpandedState();
                    rlTitle.getBackground().mutate().setAlpha(scrollY);
                }
            }
        });
    }

    /**
     * 分享
     */
    private void share() {
        // Nothing is shared until a detail with a non-empty title is loaded.
        if (proDetailBean != null && !TextUtil.isEmpty(proDetailBean.getTitle())) {
            MobclickAgent.onEvent(this, "goodsDetailShareEvent");
            String title = proDetailBean.getTitle();
            String desc = proDetailBean.getBusinessName();
            // The link carries the item id, item type, the customer as share agent and the store
            // id. When the product's business id differs from the guide's, "&fromFound=1" is
            // appended before the link goes through ShareUrlBuilder.
            String shareUrl = String.format("%s/businessItemDetail?businessItemId=%s&itemType=%s&shareAgentId=%s&app=1&storeId=%s", AppSession.getHostUrl(),
                    proDetailBean.getLocalItemId(),
                    proDetailBean.getItemType(),
                    AppSession.customer.getCustomerId(), storeId);
            String image = TextUtil.isEmpty(proDetailBean.getPicUrl()) ? "" : proDetailBean.getPicUrl();

            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(title);
            shareContent.setContent(desc);
            shareContent.setImageUrl(image);
            WechatConfig uMWechat = new WechatConfig();
            uMWechat.setScanTip("扫码查看更多商品信息");
            shareContent.setWechatConfig(uMWechat);
            if (proDetailBean.getBusinessId() == NumberUtil.parseInt(AppSession.customer.getGuideBean().getBusinessId())) {
                shareContent.setUrl(ShareUrlBuilder.build(shareUrl));
            } else {
                shareContent.setUrl(ShareUrlBuilder.build(shareUrl + "&fromFound=1"));
            }
            Platform[] platforms = ShareHelper.getPlatforms(shareContent);
            ShareBusinessConfigBean shareBusinessConfigBean = AppUtils.getShareBusinessConfig();
            // When sharing earns points, the share sheet gets a tips view with the per-share and
            // maximum points and a tracker for item shares of this product. Otherwise both are
            // passed as null.
            if (shareBusinessConfigBean.isOpenShareItemSendIntegral()) {
                ShareIntegralTracker tracker = new ShareIntegralTracker(this);
                tracker.setShareType(1);
                tracker.setItemId(proDetailBean.getLocalItemId());

                ShareIntegralTipsView shareIntegralTipsView = new ShareIntegralTipsView(this);
                shareIntegralTipsView.setIntegralData(shareBusinessConfigBean.getShareItemIntegralNum(),
                        shareBusinessConfigBean.getMaxItemIntegralNum(),
                        1);
                ShareManager.getInstance().share(this, shareContent, platforms, shareIntegralTipsView, tracker);
            } else {
                ShareManager.getInstance().share(this, shareContent, platforms, null, null);
            }

        }
    }

    /**
     * Called on every scroll event at or below 255 pixels. It clears the title and re-applies the
     * share icon background, which can change with the share configuration.
     */
    private void setExpandedState() {
        tvTitle.setText("");
        menuState = 0;
        initShareView();

    }

    private void setCollapsedState() {
        menuState = 1;
        tvTitle.setText("商品详情");
        rlTitle.setBackgroundColor(getResources().getColor(R.color.background_color));
        initShareView();
    }

    /**
     * 错误提示
     */
    private void showErrorInfo(boolean showError, String errorInfo) {
        if (!NetworkHelper.isAvailable(this)) {
            proDetailFooterLl.setVisibility(View.GONE);
        }
        if (showError) {
            proEmptyLl.setVisibility(View.VISIBLE);
            proDetailBannerRl.setVisibility(View.GONE);
            scrollViewContainer.setVisibility(View.GONE);
            proDetailFooterLl.setVisibility(View.GONE);
            detailErrorInfoTv.setText(errorInfo);
        } else {
            proDetailFooterLl.setVisibility(View.VISIBLE);
            proEmptyLl.setVisibility(View.GONE);
            proDetailBannerRl.setVisibility(View.VISIBLE);
            scrollViewContainer.setVisibility(View.VISIBLE);
        }
    }

    // 收藏图标状态的改变
    private void changeCollectState(int hasCollect) {
        this.hasCollect = hasCollect;
        Drawable collectImg;
        if (hasCollect == 1) {
            collectImg = getResources().getDrawable(R.drawable.ic_collect_sel);
            collectTv.setText("已收藏");
        } else {
            collectImg = getResources().getDrawable(R.drawable.ic_collect_nor);
            collectTv.setText("收藏");
        }
        collectTv.setCompoundDrawablesWithIntrinsicBounds(null, collectImg, null, null);

        EventRefreshBean erb = new EventRefreshBean();
        erb.setRefreshGoodsCollection(true);
        EventBus.getDefault().post(erb);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unregisters and unbinds after the base class has run its own teardown. From here on, bound
     * fields are null, so no later callback may touch them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.buy_btn, R.id.contact_guider_rl, R.id.collect_rl, R.id.cart_rl, R.id.sell_out_btn, R.id.buy_now_btn, R.id.group_buy_now_btn, R.id.open_group_btn, R.id.add_cart_btn, R.id.price_discuss_ll})
    public void onClick(View v) {
        // The footer shows before the detail arrives; until then its taps do nothing.
        if (proDetailBean == null) {
            return;
        }
        switch (v.getId()) {
            // Buy and buy-now both open the dialog in operation type 1. Without SKU data the tap
            // is ignored.
            case R.id.buy_btn:  //立即购买
                if (skuDialog != null && proSkuInfoBean != null) {
                    skuDialog.setOperationType(1, 1);
                    skuDialog.show();
                }
                break;
            case R.id.contact_guider_rl:
                //跳转到会话界面
                ImSession.setChatParams(ImChatParams.fromProduct(proDetailBean));
                ImSession.setFromProductDetail(true);
                MobclickAgent.onEvent(this, "goodsDetailContactEvent");
                IMManager.getInstance().startChat(this, IMUserManager.getInstance().getChatUserId());
                break;
            case R.id.collect_rl:
                // The request asks for the opposite of the current state. Example: hasCollect 0
                // sends 1. The local state changes only in the success callback.
                int hasCollectType = hasCollect == 0 ? 1 : 0;
                productPresenter.collectProduct(AppSession.customer.getCustomerId(),
                        NumberUtil.parseInt(proType),
                        proId,
                        hasCollectType);
                break;
            case R.id.cart_rl:
                MobclickAgent.onEvent(this, "goodsDetailCartEvent");
                Intent intent = new Intent();
                intent.setClass(this, ShoppingCartActivity.class);
                intent.putExtra("businessId", String.valueOf(proDetailBean.getBusinessId()));
                intent.putExtra("storeId", storeId);
                intent.putExtra("sortType", 0);
                startActivity(intent, false);
                break;
            case R.id.sell_out_btn://已售罄
                break;
            case R.id.buy_now_btn://立即购买
                if (skuDialog != null && proSkuInfoBean != null) {
                    skuDialog.setOperationType(1, 1);
                    skuDialog.show();
                }
                break;
            case R.id.group_buy_now_btn:
                // With an open group (status 1) the tap opens the group detail. It uses
                // groupDetailId, or groupActivityId when the detail id is empty. Otherwise the
                // dialog opens in operation type 2.
                if (proDetailBean.getGroupStauts() == 1) {
                    OrderNavigator.startGroupDetail(this,
                            TextUtil.isEmpty(proDetailBean.getGroupDetailId()) ? proDetailBean.getGroupActivityId() : proDetailBean.getGroupDetailId(),
                            proDetailBean.getGroupStauts());
                } else {
                    if (skuDialog != null && proSkuInfoBean != null) {
                        skuDialog.setOperationType(2, 1);
                        skuDialog.show();
                    }
                }
                break;
            case R.id.open_group_btn:
                // The dialog's operation type is set to 3 even when the tap then opens the invite
                // page instead of showing the dialog.
                if (skuDialog != null && proSkuInfoBean != null) {
                    skuDialog.setOperationType(3, 1);
                }
                if (proDetailBean.getGroupStauts() == 1) {
                    OrderNavigator.startGroupInvite(this,
                            proDetailBean.getGroupDetailId(),
                            "" + proDetailBean.getSurplusNum(),
                            "",
                            AppSession.customer.getGuideBean().getStoreId(),
                            proDetailBean.getTitle(),
                            proDetailBean.getPicUrl());
                } else if (skuDialog != null && proSkuInfoBean != null) {
                    skuDialog.show();
                }
                break;
            case R.id.add_cart_btn://加入购物车
                if (skuDialog != null && proSkuInfoBean != null) {
                    skuDialog.setOperationType(0, 1);
                    skuDialog.show();
                }
                break;
            case R.id.price_discuss_ll:
                // The dialog opens only when both a member price label and a business mobile
                // exist. A row shown without a phone does nothing on tap.
                if (!TextUtil.isEmpty(proDetailBean.getMemberPriceLabel()) && !TextUtil.isEmpty(proDetailBean.getBusinessMobile())) {
                    showPriceDiscussDialog();
                }
                break;
        }
    }

    /**
     * 控制显示议价电话弹窗
     */
    private void showPriceDiscussDialog() {
        // The dialog is created once and re-filled on each call, so the listeners set here replace
        // those from earlier calls.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.getTopTittle().setVisibility(View.VISIBLE);
        confirmDialog.getTopTittle().setText("拨打商家客服电话");
        confirmDialog.getTitleView().setText(proDetailBean.getBusinessMobile());
        confirmDialog.getRightButton().setText("呼叫");
        confirmDialog.getRightButton().setTextColor(Color.parseColor("#ff5252"));
        confirmDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // The call Intent is built before the permission request. It is started only when
                // CALL_PHONE is granted; on refusal the dialog just closes.
                final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + proDetailBean.getBusinessMobile()));
                PermissionManager.getInstance().requestPermissions(ProDetailActivity.this, new PermissionCallBack() {
                    @Override
                    public void onSuccess(String permission) {
                        toCallPhone(intent);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onfail(String permission) {
                        confirmDialog.dismiss();
                    }
                }, "android.permission.CALL_PHONE");
            }
        });
        confirmDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void toCallPhone(Intent intent) {
        startActivity(intent);
    }

    /**
     * sku弹窗立即购买
     */
    @Override
    public void buyNow(Map<String, Object> selectValue, Button operation) {
        // Branches on the type set before the dialog opened. Type 2 and the default both go to the
        // presenter. Type 3 joins the first listed group only when a group activity id and a
        // non-empty group list exist, and otherwise buys through the presenter as well.
        switch (skuDialog.getOperationType()) {
            case 2:
                productPresenter.buyNow(operation, proDetailBean, skuDialog.getOperationType(), paramMap(selectValue));
                break;
            case 3:
                //有拼团活动并且有拼团信息
                if (!TextUtil.isEmpty(proDetailBean.getGroupActivityId()) && !CollectionUtils.isEmpty(
                        proDetailBean.getGroupList())) {
                    joinGroupImmediately(selectValue);
                } else {
                    productPresenter.buyNow(operation, proDetailBean, skuDialog.getOperationType(), paramMap(selectValue));
                }
                break;
            default:
                //立即购买
                productPresenter.buyNow(operation, proDetailBean, skuDialog.getOperationType(), paramMap(selectValue));
                break;
        }
    }

    /**
     * sku弹窗加入购物车
     */
    @Override
    public void addCart(Map<String, Object> selectValue, Button operation) {
        // The dialog's selection is turned into order parameters with paramMap before the
        // presenter sends the add request.
        productPresenter.addCart(operation, paramMap(selectValue));
    }

    /**
     * 直接加入已有的团
     */
    private void joinGroupImmediately(Map<String, Object> paramMap) {
        // Loading starts when the buy request begins and stops on any intercept result. Code 5
        // opens the waiting dialog, code 4 offers to pay the existing order, and code 0 opens
        // order confirmation. Codes 1, 2 and 3 show toasts, and any other code only stops loading.
        GroupOperator.JoinGroupCallback joinGroupCallback = new GroupOperator.JoinGroupCallback() {
            @Override
            public void onStartReqProInfo() {
                ProDetailActivity.this.startLoading();
            }

            @Override
            public void onReqProInfoComplete(int errorCode, ContentValues contentValues) {
                ProDetailActivity.this.stopLoading();
            }

            @Override
            public void onStartReqBuyPro() {
                ProDetailActivity.this.startLoading();
            }

            @Override
            public void onJoinIntercepte(int errorCode, ContentValues contentValues) {
                ProDetailActivity.this.stopLoading();
                if (errorCode == 1) {
                    ProDetailActivity.this.showToast("该团已结束，您可直接开团~");
                } else if (errorCode == 2) {
                    ProDetailActivity.this.showToast("活动已结束~");
                } else if (errorCode == 5) {
                    notifyWaittingComplete();
                } else if (errorCode == 4) {
                    String orderParams = contentValues.getAsString("orderParams");
                    String proType = contentValues.getAsString("proType");
                    String orderId = contentValues.getAsString("orderId");
                    String orderNo = contentValues.getAsString("orderNo");
                    notifyHasNotPayOrder(orderParams, proType, orderId, orderNo, true);
                } else if (errorCode == 3) {
                    ProDetailActivity.this.showToast("您已参与该团！");
                } else if (errorCode == 0) {
                    String orderParams = contentValues.getAsString("orderParams");
                    contentValues.getAsString("proType");
                    OrderNavigator.openOrderCheck(ProDetailActivity.this, orderParams);
                }

            }
        };
        buyProductJoinOrOpenGroup(generateJoinGroupParams(true), joinGroupCallback, paramMap);
    }

    private void buyProductJoinOrOpenGroup(final GroupOperator.JoinGroupParams joinGroupParams, final GroupOperator.JoinGroupCallback joinGroupCallback, final Map<String, Object> paramsMap) {
        // The buy response codes are mapped onto the join callback's codes. Example: 9 becomes 5,
        // 10 becomes 1, 11 becomes 2, 12 becomes 3, 6 or 7 become 4 and 0 stays 0. Anything else
        // becomes 6.
        final ProductOperator productOperator = ProductOperator.getInstance(this);
        if (null != joinGroupCallback) {
            joinGroupCallback.onStartReqBuyPro();
        }

        productOperator.buyProduct(GroupOperator.getInstance(this).createBuyParams(proDetailBean, paramsMap, joinGroupParams), new ProductOperator.BuyProIntercetor() {
            @Override
            public void onIntercepte(int errorCode, ContentValues contentValues) {
                int intercepteCode = 1;//默认是拦截
                if (errorCode == 9) {
                    intercepteCode = 5;
                } else if (errorCode == 10) {
                    intercepteCode = 1;
                } else if (errorCode == 11) {
                    intercepteCode = 2;
                } else if (errorCode == 12) {
                    intercepteCode = 3;
                } else if (errorCode == 7 || errorCode == 6) {
                    // For codes 6 and 7 the order parameters are added to contentValues with the
                    // group head and store ids, so the unpaid-order dialog can use them.
                    contentValues.put("orderParams", productOperator.buildOrderParams(proDetailBean, paramsMap, joinGroupParams.groupHeadDetailId, joinGroupParams.storeId, true));
                    contentValues.put("proType", proDetailBean.getItemType());
                    intercepteCode = 4;
                } else if (errorCode == 0) {
                    contentValues.put("orderParams", productOperator.buildOrderParams(proDetailBean, paramsMap, joinGroupParams.groupHeadDetailId, joinGroupParams.storeId, true));
                    contentValues.put("proType", proDetailBean.getItemType());
                    intercepteCode = 0;//无异常
                } else {
                    intercepteCode = 6;
                }

                if (null != joinGroupCallback) {
                    joinGroupCallback.onJoinIntercepte(intercepteCode, contentValues);
                }
            }
        });
    }

    /**
     * Item type is always "1" and the store comes from AppUtils, not from the Intent. With
     * isJoinGroup the first entry of the group list supplies the group ids, so that list must not
     * be empty. Otherwise both ids are "0".
     */
    private GroupOperator.JoinGroupParams generateJoinGroupParams(boolean isJoinGroup) {
        GroupOperator.JoinGroupParams jgp = new GroupOperator.JoinGroupParams();
        jgp.customerId = String.valueOf(AppSession.customer.getCustomerId());
        jgp.groupActivityId = proDetailBean.getGroupActivityId();
        jgp.itemId = proDetailBean.getLocalItemId();
        jgp.itemType = "1";
        jgp.longitude = String.valueOf(App.getContext().longitude);
        jgp.latitude = String.valueOf(App.getContext().latitude);
        jgp.storeId = String.valueOf(AppUtils.getStoreId(this));

        if (isJoinGroup) {
            jgp.groupHeadDetailId = proDetailBean.getGroupList().get(0).getGroupHeadDetailId();
            jgp.groupId = proDetailBean.getGroupList().get(0).getGroupId();
        } else {
            jgp.groupHeadDetailId = "0";
            jgp.groupId = "0";
        }
        return jgp;
    }

    private void notifyWaittingComplete() {
        // A simple dialog whose only button closes it.
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_waitting_group_complete) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_i_known:
                        dismiss();
                        break;
                }
            }
        };
        dialog.findViewById(R.id.tv_i_known).setOnClickListener(dialog);
        dialog.show();
    }

    private void notifyHasNotPayOrder(final String orderParams, String proType, final String orderId, final String orderNo, final boolean isJoinGroup) {
        // The join-group button and its divider are hidden, so only the pay button can be used. It
        // builds an OrderBean from the order id and order number and passes it to
        // OrderNavigator.toPay.
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_has_not_pay_order) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_go_pay://生成订单--->支付
                        OrderBean bean = new OrderBean();
                        bean.setTid(orderId);
                        bean.setTaobaoTradeId(orderNo);
                        OrderNavigator.toPay(ProDetailActivity.this, bean);
                        dismiss();
                        break;
                    case R.id.tv_go_join_group:
                        OrderNavigator.openOrderCheck(ProDetailActivity.this, orderParams);
                        dismiss();
                        break;
                }
            }
        };
        TextView goPay = (TextView) dialog.findViewById(R.id.tv_go_pay);
        TextView goJoinGroup = (TextView) dialog.findViewById(R.id.tv_go_join_group);
        View vDiv = dialog.findViewById(R.id.vw_v_div);
        goJoinGroup.setVisibility(View.GONE);
        vDiv.setVisibility(View.GONE);
        goJoinGroup.setOnClickListener(dialog);
        goPay.setOnClickListener(dialog);
        dialog.show();
    }


    /**
     * 下单参数
     */
    private Map<String, String> paramMap(Map<String, Object> selectValue) {
        Map<String, String> paramMap = new HashMap<>();
        //商品ID和类型
        paramMap.put("ItemId", proId);
        paramMap.put("ItemType", proType);
        //skuId和购买数量
        paramMap.put("ItemCount", (String) selectValue.get("ItemCount"));
        paramMap.put("SkuId", (String) selectValue.get("SkuId"));
        paramMap.put("StockType", stockType);
        paramMap.put("StoreId", storeId);
        paramMap.put("CustomerId", "" + AppSession.customer.getCustomerId());
        //直播信息
        paramMap.put("LiveId", liveId);
        paramMap.put("LiveType", liveType);
        switch (skuDialog.getOperationType()) {
            case 3:
                paramMap.put("IsVerifyExistGroupOrder", "1");
                paramMap.put("GroupActivityId", proDetailBean.getGroupActivityId());
                break;
            default:
                paramMap.put("IsVerifyExistGroupOrder", "0");
                break;
        }
        return paramMap;
    }


    private Map<String, Object> limitOneNoSku() {
        Map<String, Object> skuMap = new HashMap<>();
        skuMap.put("ItemCount", "1");
        skuMap.put("SkuId", skuDialog.getSelectValue().get("SkuId"));
        skuMap.put("GroupActivityId", proDetailBean.getGroupActivityId());
        skuMap.put("", String.valueOf(proDetailBean.getIsPromotion()));
        return skuMap;
    }

    @Override
    public void packageItemInfoCallback(ProDetailPackageInfoBean data) {
        mealView.setTotalPackNum(data.getPackageNum());
        mealView.setData(data, NumberUtil.parseInt(proId));
    }

    /**
     * The back area goes through onBackPressed, so the indexing check there also applies to the
     * title bar button.
     */
    @OnClick({R.id.rlBack, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                onBackPressed();
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }
}
