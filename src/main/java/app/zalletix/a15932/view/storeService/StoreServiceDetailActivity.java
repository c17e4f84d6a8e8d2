/*
 * Shows the detail page of a store service: a square image banner, title, price, sales count, shop
 * and distance, labels with a tips dialog, a list of service notes and a web page. A footer offers
 * chat, collect, call, a map of the shop and buy. onCreate binds the views and shows or hides the
 * offline panel. It then requests the device location, and only inside that callback asks
 * StoreServiceDetailPresenter for the detail; results arrive through the
 * ServiceDetailContract.View methods at the end. showServiceDetailInfoSucess keeps the bean in
 * detailBean and fills every section, which the click handlers read later. A ShopSwitchEvent
 * posted anywhere finishes the screen.
 */
package app.zalletix.a15932.view.storeService;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.contract.storeService.ServiceDetailContract;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15932.model.javabean.productDetail.ItemServiceTipsBean;
import app.zalletix.a15932.model.javabean.storeService.ServiceDetailBean;
import app.zalletix.a15932.model.javabean.storeService.ServiceOrderCheckBean;
import app.zalletix.a15932.presenter.storeService.StoreServiceDetailPresenter;
import app.zalletix.a15932.sdk.IM.IMManager;
import app.zalletix.a15932.sdk.IM.IMUnReadView;
import app.zalletix.a15932.sdk.IM.IMUnreadEvent;
import app.zalletix.a15932.sdk.IM.IMUserManager;
import app.zalletix.a15932.utils.LocationUtil;
import app.zalletix.a15932.utils.RxSchedulers;
import app.zalletix.a15932.view.BannerAdapter;
import app.zalletix.a15932.view.RealBaseActivity;
import app.zalletix.a15932.view.customView.CallConfirmDialog;
import app.zalletix.a15932.view.customView.ConfirmDialog;
import app.zalletix.a15932.view.found.SubbranchMapActivity;
import app.zalletix.a15932.view.productDetail.CommodityDescriptionDialog;
import app.zalletix.a15932.view.productDetail.MultiLineTextView;
import app.zalletix.a15932.view.productDetail.TouchWebView;
import app.zalletix.a15932.view.productDetail.widget.ProLabelView;
import app.zalletix.a15932.view.productDetail.widget.ScrollViewContainer;
import app.zalletix.a15932.view.shoppingcart.ShopSwitchEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.network.NetworkHelper;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.JsonResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 服务商品详情
 */
public class StoreServiceDetailActivity extends RealBaseActivity implements ServiceDetailContract.View {
    @Bind(R.id.detail_error_info_tv)
    TextView detailErrorInfoTv;
    @Bind(R.id.pro_empty_ll)
    LinearLayout proEmptyLl;
    @Bind(R.id.pro_detail_img_vp)
    ViewPager proDetailImgVp;
    @Bind(R.id.pro_img_page_tv)
    TextView proImgPageTv;
    @Bind(R.id.pro_detail_banner_rl)
    RelativeLayout proDetailBannerRl;
    @Bind(R.id.service_detail_title_tv)
    TextView serviceDetailTitleTv;
    @Bind(R.id.service_detail_summary_tv)
    TextView serviceDetailSummaryTv;
    @Bind(R.id.service_detail_price_tv)
    TextView serviceDetailPriceTv;
    @Bind(R.id.service_detail_sell_num_tv)
    TextView serviceDetailSellNumTv;
    @Bind(R.id.pro_label_multi_line_view)
    MultiLineTextView proLabelMultiLineView;
    @Bind(R.id.service_detail_shop_name_tv)
    TextView serviceDetailShopNameTv;
    @Bind(R.id.service_detail_shop_address_tv)
    TextView serviceDetailShopAddressTv;
    @Bind(R.id.service_detail_location_tv)
    TextView serviceDetailLocationTv;
    @Bind(R.id.service_detail_explain_ry)
    RecyclerView recyclerView;
    @Bind(R.id.pro_detail_scroll_view)
    NestedScrollView proDetailScrollView;
    @Bind(R.id.pro_detail_web_view)
    TouchWebView proDetailWebView;
    @Bind(R.id.scroll_view_container)
    ScrollViewContainer scrollViewContainer;
    @Bind(R.id.pro_back_iv)
    ImageView proBackIv;
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.rlTitle)
    RelativeLayout rlTitle;
    @Bind(R.id.guider_alias_tv)
    TextView guiderAliasTv;
    @Bind(R.id.contact_guider_rl)
    RelativeLayout contactGuiderRl;
    @Bind(R.id.collect_tv)
    TextView collectTv;
    @Bind(R.id.collect_rl)
    RelativeLayout collectRl;
    @Bind(R.id.buy_btn)
    Button buyBtn;
    @Bind(R.id.add_cart_buy_ll)
    LinearLayout addCartBuyLl;
    @Bind(R.id.pro_detail_footer_ll)
    LinearLayout proDetailFooterLl;
    @Bind(R.id.activity_pro_detail_new)
    LinearLayout activityProDetailNew;
    @Bind(R.id.product_detail_im_notice_tv)
    IMUnReadView productDetailImNoticeTv;
    @Bind(R.id.service_detail_telephone_line)
    TextView serviceDetailTelephoneLine;
    @Bind(R.id.service_detail_telephone)
    ImageView serviceDetailTelephone;
    private StoreServiceDetailPresenter presenter;
    @Bind(R.id.service_detail_label_ll)
    LinearLayout serviceDetailLabelLl;
    /**
     * Read from the "serverId" intent extra in onCreate and passed unchanged to the presenter
     * calls and to OrderNavigator.
     */
    private String serviceId;
    private MultiLineTextView proLabelView;
    private CallConfirmDialog confirmDialog;
    @Bind(R.id.service_detail_shuoming)
    TextView serviceDetailShuoming;
    @Bind(R.id.service_detail_shuoming_line)
    View serviceDetailShuomingLine;
    private ConfirmDialog serviceConfirmDialog;
    private BannerAdapter bannerAdapter;
    List<SparseArray> list;
    private CommodityDescriptionDialog commodityDescDialog;
    private List<ItemServiceTipsBean> listTips;
    private ServiceDetailBean detailBean;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.service_shuoming_view)
    TextView serviceShuomingView;
    private ServiceAdapter mAdapter;
    @Bind(R.id.tv_rmb)
    TextView tvRmb;
    @Bind(R.id.service_location_ll)
    LinearLayout serviceLocationLl;
    /**
     * Holds "1" when the service is collected. It is set from the bean's hasLike, flipped on each
     * collect tap before the request, and flipped back by collectStateFail.
     */
    private String isCollection;
    /**
     * Points at the most recently created instance. onDestroy clears it only while it still points
     * at that instance, so a newer screen's reference survives an older screen closing.
     */
    public static StoreServiceDetailActivity storeServiceDetailActivityInstance;
    private String latitude = "";
    private String longitude = "";
    /**
     * Formats kilometres with exactly two decimals, for example 1500 m divided by 1000 gives
     * "1.50".
     */
    DecimalFormat df= new DecimalFormat("#0.00");
    private ServiceOrderCheckBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // It must also come before showErrorInfo, initBannerPager and proTopListener, which all
        // use bound fields.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so IM unread-count and shop-switch events
        // reach this screen only while it exists.
        EventBus.getDefault().register(this);
        storeServiceDetailActivityInstance = this;
        // Checked before any request, so an offline start shows the network-unavailable panel at
        // once; the location request below still runs.
        if (NetworkHelper.isAvailable(this)) showErrorInfo(false, null);
        else showErrorInfo(true, "当前网络连接不可用");
        serviceId = getIntent().getStringExtra("serverId");
        proLabelView = new MultiLineTextView(this);
        // Created before the location subscription because both location callbacks call presenter.
        presenter = new StoreServiceDetailPresenter(this, this);
        // The detail request is issued from inside this subscription, so nothing loads until a
        // location or an error arrives. bindUntilEvent(DESTROY) ends the subscription when the
        // activity is destroyed.
        LocationUtil
                .getInstance()
                .requestLocation(this)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                onLocation((AMapLocation) o);
                            }

                            public void onLocation(AMapLocation aMapLocation) {
                                // Coordinates become strings by concatenation with "", for example
                                // 30.5 becomes "30.5". They are sent with the customer id and
                                // serviceId, with longitude placed before latitude in the argument
                                // list.
                                latitude = "" + aMapLocation.getLatitude();
                                longitude = "" + aMapLocation.getLongitude();
                                presenter.getServiceDetailInfo(AppSession.customer.getCustomerId() + "", serviceId, longitude, latitude);
                            }
                        },
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                onLocationError((Throwable) o);
                            }

                            public void onLocationError(Throwable throwable) {
                                //定位失败,地址传为“0”
                                presenter.getServiceDetailInfo(AppSession.customer.getCustomerId() + "", serviceId, "0", "0");
                            }
                        });
        // The description dialog must exist before showLabelInfo or a row tap calls isShowing on
        // it.
        if(commodityDescDialog == null)commodityDescDialog = new CommodityDescriptionDialog(this);
        initBannerPager();
        proTopListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A closed screen is no longer the one to finish after an order.
        if (storeServiceDetailActivityInstance == this) {
            storeServiceDetailActivityInstance = null;
        }
    }

    /**
     * Handles the seven ids the binder wires to it. Any other id matches no case and does nothing.
     */
    @OnClick({R.id.rlBack, R.id.contact_guider_rl, R.id.collect_rl, R.id.buy_btn, R.id.service_detail_label_ll, R.id.service_detail_telephone, R.id.service_location_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.contact_guider_rl:
                IMManager.getInstance().startChat(this, IMUserManager.getInstance().getChatUserId());
                break;
            case R.id.collect_rl:
                // Flips the flag before the request: "0" becomes "1", and any other value, null
                // included, becomes "0". collectStateSuccess then shows a toast and redraws from
                // the new value.
                if ("0".equals(isCollection)) isCollection = "1";
                else isCollection = "0";
                presenter.submitCollectState("" + AppSession.customer.getCustomerId(), serviceId, isCollection);
                break;
            case R.id.buy_btn:
                // Opens the order screen only after the detail has loaded and its status is "1";
                // any other status leaves the tap without effect.
                if(detailBean != null && !detailBean.getStatus().equals("0") && detailBean.getStatus().equals("1")){
                    OrderNavigator.openServiceOrder(this,serviceId);
                }

                break;
            case R.id.service_detail_label_ll:
                // Same guard as the per-label listener in showLabelInfo. The dialog opens only
                // when tips exist and it is not already showing, so repeated taps do not stack it.
                if (listTips != null && listTips.size() > 0&&!commodityDescDialog.isShowing()) {
                    commodityDescDialog.setTipsData(listTips);
                    commodityDescDialog.show();
                }
                break;
            case R.id.service_detail_telephone:
                // Prefers the landline number and falls back to the mobile number. With both empty
                // nothing happens, the same case in which showMsg hides this icon.
                if (!TextUtil.isEmpty(detailBean.getTelephone())){
                    call(detailBean.getTelephone());
                }else{
                    if (!TextUtil.isEmpty(detailBean.getMobilePhone())){
                        call(detailBean.getMobilePhone());
                    }
                }
                break;
            case R.id.service_location_ll://进入地图页面
                // Copies the shop's address, name and coordinates into a SubbranchInfoBean,
                // turning lat and lng into strings by concatenation. The bean travels to
                // SubbranchMapActivity as a Serializable under "detail_subbranch_info".
                SubbranchInfoBean subbranchInfoBean = new SubbranchInfoBean();
                subbranchInfoBean.setAddress(detailBean.getAddress());
                subbranchInfoBean.setLat(detailBean.getLat()+"");
                subbranchInfoBean.setLng(detailBean.getLng()+"");
                subbranchInfoBean.setStoreName(detailBean.getStoreName());
                Intent intent = new Intent();
                intent.setClass(this, SubbranchMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("detail_subbranch_info", subbranchInfoBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * When showError is true, the empty panel replaces the banner, content and footer; when false,
     * the reverse. The offline check above only has a lasting effect when showError is true,
     * because the else branch makes the footer visible again.
     */
    private void showErrorInfo(boolean showError, String errorInfo) {
        if (!NetworkHelper.isAvailable(this)) proDetailFooterLl.setVisibility(View.GONE);

        if (showError) {
            proEmptyLl.setVisibility(View.VISIBLE);
            proDetailBannerRl.setVisibility(View.GONE);
            scrollViewContainer.setVisibility(View.GONE);
            proDetailFooterLl.setVisibility(View.GONE);
            // errorInfo is used only in this branch; callers pass null together with false.
            detailErrorInfoTv.setText(errorInfo);
        } else {
            proDetailFooterLl.setVisibility(View.VISIBLE);
            proEmptyLl.setVisibility(View.GONE);
            proDetailBannerRl.setVisibility(View.VISIBLE);
            scrollViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread as ThreadMode.MAIN asks. The null check skips the update whenever
     * the view field is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMUnreadEvent imUnreadEvent) {
        LogUtil.debugWithTag("IMPush", "ProDetail count:" + imUnreadEvent.getCount());
        if (productDetailImNoticeTv != null)
            IMManager.getInstance().showUnreadCount(imUnreadEvent, productDetailImNoticeTv, false);
    }
    /**
     * Any ShopSwitchEvent closes this screen, including the one this activity posts itself from
     * the dialog in showSwitchShop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopSwitchEvent shopSwitchEvent) {
        finish();
    }

    /**
     * Asks for confirmation before dialing, and does nothing for an empty number. The dialog and
     * both listeners are built only while confirmDialog is null, with the phone value of that
     * call; later calls just show the same dialog again.
     */
    private void call( final String phone) {
        if (!TextUtil.isEmpty(phone)) {
            if (confirmDialog == null) {
                confirmDialog = new CallConfirmDialog(this);
                confirmDialog.setCustomTitle("是否拨打" + phone);
                // The keep button dials: it requests CALL_PHONE through PermissionManager and,
                // once granted, starts ACTION_CALL with a tel: URI. A denial just closes the
                // dialog.
                confirmDialog.setKeepListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        PermissionManager.getInstance().requestPermissions(StoreServiceDetailActivity.this, new PermissionCallBack() {
                            @Override
                            @SuppressLint("MissingPermission")
                            public void onSuccess(String permission) {
                                startActivity(intent);
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void onfail(String permission) {
                                confirmDialog.dismiss();
                            }
                        }, Manifest.permission.CALL_PHONE);
                    }
                });
                // The confirm button here only dismisses the dialog, without dialing.
                confirmDialog.setConfirmListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
            }
            confirmDialog.show();
        }
    }

    private void showMsg(ServiceDetailBean bean) {
        serviceDetailTitleTv.setText(bean.getTitle());
        serviceDetailSummaryTv.setText(bean.getSummary());
        serviceDetailPriceTv.setText(bean.getMemberPrice());
        // The sales line is set only for a positive integer count, for example "12" shows "已售: 12
        // 件". "0" or an empty value leaves the view's current text, and a non-integer string makes
        // parseInt throw.
        if (!TextUtil.isEmpty(bean.getSaleNum()) && Integer.parseInt(bean.getSaleNum()) > 0) {
            serviceDetailSellNumTv.setText(String.format("已售: %s 件", bean.getSaleNum() + ""));
        }
        serviceDetailShopNameTv.setText(bean.getStoreName());
        serviceDetailShopAddressTv.setText(bean.getAddress());
        // The divider and phone icon are hidden together only when both numbers are empty.
        if(TextUtil.isEmpty(bean.getMobilePhone()) && TextUtil.isEmpty(bean.getTelephone())){
            serviceDetailTelephoneLine.setVisibility(View.GONE);
            serviceDetailTelephone.setVisibility(View.GONE);
        }else{
            serviceDetailTelephoneLine.setVisibility(View.VISIBLE);
            serviceDetailTelephone.setVisibility(View.VISIBLE);
        }

        // Distance is read as metres. Below 1000 it is shown as given, so "800" gives "800m". From
        // 1000 to 20000 inclusive it is divided by 1000 with two decimals, so 1500 gives "1.50km"
        // and 20000 gives "20.00km". Above that the text is ">20km". The value must parse as a
        // double or parseDouble throws.
        if(Double.parseDouble(bean.getDistance()) < 1000){
            serviceDetailLocationTv.setText(bean.getDistance()+"m");
        }else if(Double.parseDouble(bean.getDistance()) >=1000 && Double.parseDouble(bean.getDistance()) <= 20000){
            serviceDetailLocationTv.setText(df.format(Double.parseDouble(bean.getDistance())/1000) + "km");
        }else if (Double.parseDouble(bean.getDistance()) >= 20000){
            serviceDetailLocationTv.setText(">20km");
        }

        // The server's collected flag becomes the starting state for the collect toggle.
        isCollection = bean.getHasLike();
        changeCollectState(isCollection);

        buyBtn.setText(bean.getButtonTitle());
        // The button colour arrives as a colour string such as "#FF0000"; Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        buyBtn.setBackgroundColor(Color.parseColor(bean.getButtonBackgroundColor()));
    }

    /**
     * Only "1" counts as collected; any other value, null included, shows the unselected icon and
     * "收藏". The icon goes in the top drawable slot, above the text.
     */
    private void changeCollectState(String isCollect) {
        isCollection = isCollect;
        Drawable drawable;
        if ("1".equals(isCollect)) {
            drawable = getResources().getDrawable(R.drawable.ic_collect_sel);
            collectTv.setText("已收藏");
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_collect_nor);
            collectTv.setText("收藏");
        }
        collectTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    private void showLabelInfo(ServiceDetailBean bean) {
        List<ServiceDetailBean.ServiceLabelListBean> list1 = bean.getServiceLabelList();
        // With no labels the whole row is hidden and listTips keeps its previous value, null on
        // the first load, so the row tap stays inert.
        if (list1.size() > 0) {
            serviceDetailLabelLl.setVisibility(View.VISIBLE);
            list = new ArrayList<>();
            listTips = new ArrayList<>();
            List<SparseArray> list = new ArrayList<>();
            for (int i = 0; i < list1.size(); i++) {
                // Each label becomes a SparseArray with key 0 holding the icon URL and key 1 the
                // name. That is the shape handed to proLabelMultiLineView.addAll.
                SparseArray array = new SparseArray();
                array.put(0, list1.get(i).getLabelIconUrl());
                array.put(1, list1.get(i).getLabelName());
                list.add(array);
            }
            proLabelMultiLineView.cleanAll();
            proLabelMultiLineView.addAll(list);

            // listTips is rebuilt in label order from each label's title and summary. Whichever
            // label is tapped, the dialog receives this whole list.
            for(int i =0;i<list1.size();i++){
                ItemServiceTipsBean itemTipsBean = new ItemServiceTipsBean(list1.get(i).getTitle(),list1.get(i).getSummary());
                listTips.add(itemTipsBean);
            }

            proLabelMultiLineView.setOnCheckChangedListener(new MultiLineTextView.OnCheckedChangedListener() {
                @Override
                public void onItemChecked(ProLabelView view, int position) {
                    if (listTips != null && listTips.size() > 0 && !commodityDescDialog.isShowing()) {
                        commodityDescDialog.setTipsData(listTips);
                        commodityDescDialog.show();
                    }
                }
            });
        } else {
            serviceDetailLabelLl.setVisibility(View.GONE);
        }
    }

    private void initBannerPager() {
        ViewGroup.LayoutParams layoutParams = proDetailBannerRl.getLayoutParams();
        // Sets the banner height to the screen width, which makes the image area square; a 1080 px
        // wide screen gives a 1080 px tall banner.
        layoutParams.height = DisplayUtil.getScreenWidth(this);
        proDetailBannerRl.setLayoutParams(layoutParams);
        proDetailImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the second image of five shows "2/5". bannerAdapter is
                // assigned only in showBannerPager, after the detail loads.
                proImgPageTv.setText((position + 1) + "/" + bannerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showServiceDetailList(ServiceDetailBean bean) {
        String s = bean.getServiceDetailTips();
        if(!TextUtil.isEmpty(s)){
            serviceShuomingView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            serviceDetailShuoming.setVisibility(View.VISIBLE);
            serviceDetailShuomingLine.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is created on every successful load, so rows from an earlier load are
            // not carried over.
            mAdapter = new ServiceAdapter(R.layout.activity_service_detail_item);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(mAdapter);
            // Each line of the tips text becomes one row, for example "A\nB" gives rows "A" and
            // "B". String.split drops trailing empty strings, so a final newline adds no row,
            // while an empty line in the middle does.
            if (s.contains("\n")) {
                String[] tips = s.split("\n");
                for (int i = 0; i < tips.length; i++) {
                    mAdapter.addData(tips[i]);
                }
            } else {
                mAdapter.addData(s);
            }
        }else{
            serviceShuomingView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            serviceDetailShuoming.setVisibility(View.GONE);
            serviceDetailShuomingLine.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    private void showBannerPager(ServiceDetailBean bean) {
        List<String> list = bean.getPicUrlList();
        ArrayList<BaseModel> models = new ArrayList<>();
        // Each image URL is wrapped in a BaseModel, the item type BannerAdapter is constructed
        // with here.
        for (int i = 0; i < list.size(); i++) {
            BaseModel baseModel = new BaseModel();
            baseModel.setPicUrl(list.get(i));
            models.add(baseModel);
        }
        int width = DisplayUtil.getScreenWidth(this);
        bannerAdapter = new BannerAdapter(this, models, width, ImageView.ScaleType.FIT_CENTER, 1, R.drawable.ic_default_pro_bg);
        proDetailImgVp.setAdapter(bannerAdapter);

        // Set by hand because ViewPager does not call onPageSelected for the first page when an
        // adapter is attached.
        proImgPageTv.setText("1/" + bannerAdapter.getCount());
    }

    private void proTopListener() {
        proDetailScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滚动距离达到45时显示标题栏，否则按滚动距离设置标题栏透明度
                if (scrollY >= 45) {
                    setCollapsedState();
                } else {
                    setExpandedState();
                    // mutate gives this background its own drawable state, so the alpha change
                    // does not reach other views sharing that drawable. In this branch alpha runs
                    // from 0 to 44 out of 255, so the bar stays mostly transparent until it turns
                    // solid at 45.
                    rlTitle.getBackground().mutate().setAlpha(scrollY);
                }
            }
        });
    }

    /**
     * 清空标题
     */
    private void setExpandedState() {
        tvTitle.setText("");
        initShareView(0);
    }

    /**
     * 显示标题并设置标题栏背景色
     */
    void setCollapsedState() {
        tvTitle.setText("服务详情");
        // Replaces the title bar background with a solid colour; scrolling back under 45 then
        // changes the alpha of this new background.
        rlTitle.setBackgroundColor(getResources().getColor(R.color.background_color));
        initShareView(1);
    }

    /**
     * 设置返回图标
     */
    private void initShareView(int type) {
        proBackIv.setImageResource(R.drawable.ic_back);
    }

    @Override
    public void showServiceDetailInfoSucess(final ServiceDetailBean bean) {
        // Stored first because the telephone, map and buy taps read detailBean.
        detailBean = bean;
        //商品图片
        showBannerPager(bean);
        //商品核心信息(名字，价格，销量，门店)
        showMsg(bean);
        //显示商品标签
        showLabelInfo(bean);
        //门店商品说明
        showServiceDetailList(bean);
        //商品详情
        proDetailWebView.loadUrl(bean.getServiceDetailUrl());

        stopLoading();
    }

    @Override
    public void showServiceDetailInfoFail() {
        // Both messages replace the whole page with the error panel and also hide the footer, so
        // no buy or collect tap is possible afterwards.
        stopLoading();
        if (NetworkHelper.isAvailable(this)) {
            showErrorInfo(true, "获取服务商品信息错误");
        } else showErrorInfo(true, "当前网络连接不可用");
    }

    @Override
    public void collectStateSuccess() {
        // isCollection already holds the new state here, so "0" means the user has just
        // uncollected; changeCollectState then redraws the icon and text to match.
        if ("0".equals(isCollection)) showToast("取消收藏成功");
        else showToast("收藏成功");
        changeCollectState(isCollection);
    }

    @Override
    public void collectStateFail() {
        // The tap flipped the flag before the request: it goes back to the server's state.
        isCollection = "1".equals(isCollection) ? "0" : "1";
    }

    @Override
    public void showSwitchShop(JsonResult result) {
        // The page is replaced by the error panel before the dialog appears, so closing it with
        // the left button leaves only that panel.
        if (NetworkHelper.isAvailable(this)) {
            showErrorInfo(true, "当前门店不支持该服务");
        } else showErrorInfo(true, "当前网络连接不可用");
        if (serviceConfirmDialog == null) {
            // The dialog width is five sixths of the screen, for example 1080 px gives 900 px. The
            // dialog is built only on the first result, and later results show it again.
            int width = DisplayUtil.getScreenWidth(this) * 5 / 6;
            serviceConfirmDialog = new ConfirmDialog(this, width);
            serviceConfirmDialog.setCanceledOnTouchOutside(false);
            serviceConfirmDialog.getTitleView().setText(result.getMessage());
            serviceConfirmDialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    serviceConfirmDialog.dismiss();
                }
            });
            serviceConfirmDialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    serviceConfirmDialog.dismiss();
                    // Posting reaches this activity's own ShopSwitchEvent subscriber, which also
                    // calls finish, and any other registered screen subscribed to the event.
                    EventBus.getDefault().post(new ShopSwitchEvent());
                    finish();
                }
            });
        }
        serviceConfirmDialog.show();
    }
}
