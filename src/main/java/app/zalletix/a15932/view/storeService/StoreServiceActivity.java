/*
 * Shows a store's services in a list under a banner header and category tabs. Loading runs in two
 * stages. The first onDataPrepare asks for the categories, and categoryCallBack builds the tabs
 * and categoryIdList, then requests the service list. storeServiceListCallback fills the title,
 * banner and rows and clears isFirstIn. After that, tab selections and later onDataPrepare calls
 * ask for the list directly, using the selected category and the current page. Pull-to-refresh
 * works only while the collapsing app bar is fully expanded, and a shop switch event closes the
 * screen.
 */
package app.zalletix.a15932.view.storeService;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15932.model.javabean.storeService.AdvertisementBean;
import app.zalletix.a15932.model.javabean.storeService.StoreServiceBean;
import app.zalletix.a15932.model.javabean.storeService.StoreServiceListBean;
import app.zalletix.a15932.view.BannerAdapter;
import app.zalletix.a15932.view.product.productArea.speedinesss.SpeedinessActivity;
import app.zalletix.a15932.view.shoppingcart.ShopSwitchEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.ViewHolderUtils;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.customView.BannerViewPager;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreServiceActivity extends BaseAbsActivity<PullToRefreshListView> {

    /**
     * Views are filled by ButterKnife.bind in initView and set to null again in onDestroy. Any use
     * outside that window sees null.
     */
    @Bind(R.id.appBar_store_service)
    AppBarLayout appBar_store_service;
    @Bind(R.id.toolbar_layout_store_service)
    CollapsingToolbarLayout toolbar_layout_store_service;
    @Bind(R.id.tl_store_service)
    TabLayout tl_store_service;
    @Bind(R.id.rl_banner_store_service)
    RelativeLayout rl_banner_store_service;
    @Bind(R.id.bvp_banner_store_service)
    BannerViewPager bvp_banner_store_service;
    @Bind(R.id.indicator_store_service)
    CirclePageIndicator indicator_store_service;
    @Bind(R.id.cl_store_service)
    CoordinatorLayout cl_store_service;
    @Bind(R.id.fl_store_service_empty)
    FrameLayout fl_store_service_empty;
    @Bind(R.id.top_bar)
    RelativeLayout top_bar;
    @Bind(R.id.tv_store_service_title)
    TextView tv_store_service_title;
    @Bind(R.id.iv_empty)
    ImageView iv_empty;

    private BannerAdapter bannerAdapter;

    /**
     * This is the text of the shared empty view, and its message changes with the selected tab.
     */
    private TextView tvEmpty;
    private TextView tvTitle;
    /**
     * Index of the selected tab. It is also the index into categoryIdList for every list request.
     */
    private int position;
    private int tatal;
    /**
     * Passed to executeOnLoadDataSuccess. It is set true on a tab change, together with a reset to
     * page 1.
     */
    private boolean isFirstLoading = true;
    /**
     * Stays true until the first list response or error. While it is set, onDataPrepare fetches
     * categories and tab selections send no request.
     */
    private boolean isFirstIn = true;
    private int total;
    /**
     * Category ids kept in line with the tabs. Entry 0 is an empty string for the all tab,
     * followed by one id per added category tab.
     */
    private List<String> categoryIdList = new ArrayList<>();
    /**
     * Banner models, rebuilt from the picture list of each list response.
     */
    private List<BaseModel> bannerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes both the content layout and the title bar layout to the base activity.
        super.onCreate(savedInstanceState, R.layout.activity_store_service, R.layout.title_default);
    }

    @Override
    public void init() {
        super.init();
        initAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come first because every step below reads bound fields.
        ButterKnife.bind(this);
        // The registration is undone in onDestroy, and until then onEvent receives shop switch
        // events.
        EventBus.getDefault().register(this);
        initTitle();
        initHeadView();
        iv_empty.setImageResource(R.drawable.ic_wodfuwu);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // The default message is the one for the all tab, which is selected first.
        tvEmpty.setText("该门店下暂无服务");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_empty.getLayoutParams();
        // The empty image sits 200dp down, leaving room for a banner above it. It moves to 80dp
        // when a response has no banners.
        layoutParams.topMargin = DisplayUtil.dip2px(StoreServiceActivity.this, 200);
        iv_empty.setLayoutParams(layoutParams);

        if (Build.VERSION.SDK_INT >= 21) {
            // Lets the list's scrolling drive the CoordinatorLayout so the app bar can collapse
            // and expand. The call exists only from API 21.
            pullToRefreshAdapterViewBase.getRefreshableView().setNestedScrollingEnabled(true);
        }

        if(isFirstIn) {
            tl_store_service.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Adding the first tab in categoryCallBack selects it and fires this listener.
                    // The isFirstIn check skips that call because categoryCallBack sends its own
                    // first request. The size check keeps get() inside categoryIdList.
                    if (tab.getPosition() < categoryIdList.size() && !isFirstIn) {
                        tvEmpty.setText(tab.getPosition() == 0 ? "该门店下暂无服务" : "该分类下暂无服务");
                        position = tab.getPosition();
                        isFirstLoading = true;
                        // A new tab starts over at page 1 with 10 rows per page. isFirstLoading is
                        // true, so the response counts as a first page.
                        setPageSize(10);
                        setIndexPage(1);
                        Map<String, String> paramMap = new HashMap<>();
                        paramMap.put("CustomerId", String.valueOf(AppSession.customer.getCustomerId()));
                        paramMap.put("CategoryId", categoryIdList.get(tab.getPosition()));
                        paramMap.put("PageIndex", String.valueOf(indexPage));
                        paramMap.put("PageSize", String.valueOf(getPageSize()));
                        ApiClient.getInstance().getStoreServiceList(paramMap, storeServiceListCallback);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    private void initHeadView() {
        // The banner height is 173dp converted to pixels for this screen.
        bannerAdapter = new BannerAdapter(this, DisplayUtil.dip2px(this, 173f));
        bvp_banner_store_service.setAdapter(bannerAdapter);
        // Ties the dot indicator to the pager so the dots follow the visible page.
        indicator_store_service.setViewPager(bvp_banner_store_service);
    }

    @Override
    protected void onDataPrepare(boolean isFirstLoading) {
        this.isFirstLoading = isFirstLoading;
        // The first call only loads categories, and the list request follows from
        // categoryCallBack. Later calls, for refresh or the next page, ask for the selected
        // category at the base class's current indexPage. Example: with tabs all, A and B,
        // selecting B makes position 2, so CategoryId is B's id.
        if (isFirstIn) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("CustomerId", "" + AppSession.getCustomerId());
            ApiClient.getInstance().getStoreServiceCategories(paramsMap, categoryCallBack);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("CustomerId", String.valueOf(AppSession.customer.getCustomerId()));
            params.put("CategoryId", categoryIdList.get(position));
            params.put("PageIndex", String.valueOf(indexPage));
            params.put("PageSize", String.valueOf(getPageSize()));
            ApiClient.getInstance().getStoreServiceList(params, storeServiceListCallback);
        }
    }


    private void initTitle(){
        top_bar.setVisibility(View.GONE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        appBar_store_service.addOnOffsetChangedListener(new SpeedinessActivity.AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Refresh is allowed only when the app bar is fully expanded. The collapsed state
                // and every in-between state disable it.
                if (state == State.EXPANDED) {
                    pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else if (state == State.COLLAPSED) {
                    pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
    }


    @OnClick({R.id.iv_store_service_back, R.id.ibt_back})
    public void onViewClick(View view) {
        // Both back views leave the screen the same way, through onBackPressed.
        switch (view.getId()){
            case R.id.ibt_back:
            case R.id.iv_store_service_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    public View onGetView(final int position, View view, ViewGroup parent) {
        // Inflates a row only when no recycled view is passed in. ViewHolderUtils.get then finds
        // the child views inside that row.
        if(null == view){
            view = LayoutInflater.from(this).inflate(R.layout.item_store_service_list, null);
        }
        StoreServiceBean serviceBean = (StoreServiceBean)adapter.getItem(position);
        RelativeLayout rl_store_service = ViewHolderUtils.get(view, R.id.rl_store_service);
        ImageView iv_store_service = ViewHolderUtils.get(view, R.id.iv_item_store_service);
        TextView tv_title = ViewHolderUtils.get(view, R.id.tv_item_store_service_title);
        TextView tv_price = ViewHolderUtils.get(view, R.id.tv_item_store_service_price);
        TextView tv_extraInfo = ViewHolderUtils.get(view, R.id.tv_item_store_service_extra);
        // Example: a member price of 50.00 gives ¥50.00. The span below then sets its last two
        // characters, 00, to 11dp.
        String money = "¥" + serviceBean.getMemberPrice();
        ImageLoaderManager.getInstance().loadImage(serviceBean.getPicUrl(), R.drawable.ic_default_pro_bg, iv_store_service);
        TextUtil.setText(tv_title, serviceBean.getTitle());
        if(!TextUtil.isEmpty(money)){
            tv_price.setText(SpanUtil.setAbsoluteSize(
                    new SpannableStringBuilder(money),
                    DisplayUtil.dip2px(this, 11f), money.length() - 2, money.length()));
        }
        TextUtil.setText(tv_extraInfo, serviceBean.getSummary());
        rl_store_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at click time, using the position captured when this row was
                // bound.
                StoreServiceBean serviceBean = (StoreServiceBean) adapter.getData().get(position);
                // 跳转到服务详情页面
                OrderNavigator.openService(StoreServiceActivity.this, serviceBean.getServiceId());
            }
        });
        return view;
    }

    private StandardCallback categoryCallBack = new StandardCallback(this){

        @Override
        public void onSuccess(JsonResult response) throws Exception {
            // Everything is rebuilt on each category response. The id list and the tabs are
            // cleared, and the all tab with its empty id goes first, so tab index and list index
            // stay equal.
            categoryIdList.clear();
            categoryIdList.add("");
            tl_store_service.removeAllTabs();
            tl_store_service.addTab(tl_store_service.newTab().setText("全部"));
            GoodsClassBean goodsClassBean = GsonHelper.getInstance().fromJson(response.getResult(), GoodsClassBean.class);
            //分类列表
            if (goodsClassBean != null) {
                // With one category or none, the tab bar is hidden and no category tabs are added,
                // so only the all entry remains.
                tl_store_service.setVisibility(goodsClassBean.getFirstLevelList().size() > 1 ? View.VISIBLE : View.GONE);
                if (goodsClassBean.getFirstLevelList().size() > 1) {
                    for (GoodsClassBean.FirstLevelList classBean : goodsClassBean.getFirstLevelList()) {
                        tl_store_service.addTab(tl_store_service.newTab().setText(classBean.getFirstLevelName()));
                        categoryIdList.add(classBean.getFirstLevelId());
                    }
                }
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("CustomerId", String.valueOf(AppSession.customer.getCustomerId()));
                // position is 0 on the first load, so the first request is for the all entry with
                // its empty id.
                paramMap.put("CategoryId", categoryIdList.get(position));
                paramMap.put("PageIndex", String.valueOf(indexPage));
                paramMap.put("PageSize", String.valueOf(getPageSize()));
                ApiClient.getInstance().getStoreServiceList(paramMap, storeServiceListCallback);
            } else {
                // Without a parsed body, no list request is sent and only the loading indicator is
                // stopped.
                stopLoading();
            }
        }

        @Override
        public void onError(int errorCode) {
            stopLoading();
        }
    };

    /**
     * Handles list responses from the first load, tab changes, refresh and paging.
     */
    private StandardCallback storeServiceListCallback = new StandardCallback(this, false) {

        @Override
        public void onSuccess(JsonResult response) throws Exception {
            stopLoading();
            StoreServiceListBean storeServiceListBean = GsonHelper.getInstance().fromJson(response.getResult(), StoreServiceListBean.class);
            //全部服务列表
            if (storeServiceListBean != null) {
                // A parsed body shows the main content and hides the empty frame and its title
                // bar, which undoes the empty state set by onFailure.
                cl_store_service.setVisibility(View.VISIBLE);
                fl_store_service_empty.setVisibility(View.GONE);
                top_bar.setVisibility(View.GONE);
                // Both the title bar and the header title fall back to 服务专区 when the response has
                // no title.
                tvTitle.setText(TextUtil.isEmpty(storeServiceListBean.getTitle())?"服务专区":storeServiceListBean.getTitle());
                tv_store_service_title.setText(TextUtil.isEmpty(storeServiceListBean.getTitle())?"服务专区":storeServiceListBean.getTitle());

                //广告banner
                List<AdvertisementBean> advertisementBeanList = storeServiceListBean.getPicUrlList();
                if (!CollectionUtils.isEmpty(advertisementBeanList)) {
                    rl_banner_store_service.setVisibility(View.VISIBLE);
                    // The list is rebuilt from this response's pictures, and each advertisement
                    // type is parsed from its string into a number.
                    bannerList.clear();
                    for (AdvertisementBean advertisementBean : advertisementBeanList) {
                        BaseModel baseModel = new BaseModel();
                        baseModel.setType(NumberUtil.parseInt(advertisementBean.getAdvertisementType()));
                        baseModel.setPicUrl(advertisementBean.getPicUrl());
                        baseModel.setLinkId(advertisementBean.getLinkId());
                        baseModel.setLinkValue(advertisementBean.getLinkValue());
                        bannerList.add(baseModel);
                    }
                    // The dot indicator is shown only when there is more than one banner.
                    indicator_store_service.setVisibility(storeServiceListBean.getPicUrlList().size() > 1 ? View.VISIBLE : View.GONE);
                    // Banners are handed to the adapter only on the first response. Later
                    // responses rebuild bannerList but do not set the pager's adapter again.
                    if(isFirstIn) {
                        bannerAdapter.setBanners(bannerList);
                        bvp_banner_store_service.setAdapter(bannerAdapter);
                    }
                }else {
                    rl_banner_store_service.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_empty.getLayoutParams();
                    // With no banners the header shrinks, so the empty image moves up from 200dp
                    // to 80dp.
                    layoutParams.topMargin = DisplayUtil.dip2px(StoreServiceActivity.this, 80);
                    iv_empty.setLayoutParams(layoutParams);
                }

                //服务列表
                if (!CollectionUtils.isEmpty(storeServiceListBean.getServiceList())) {
                    // total is parsed from the response's total string, and the same value is
                    // passed on with the page rows.
                    total = NumberUtil.parseInt(storeServiceListBean.getTotal());
                    executeOnLoadDataSuccess(storeServiceListBean.getServiceList(), NumberUtil.parseInt(storeServiceListBean.getTotal()), isFirstLoading);
                } else {
                    // An empty page still reports the parsed total, with null rows, and the list
                    // footer is hidden.
                    executeOnLoadDataSuccess(null, NumberUtil.parseInt(storeServiceListBean.getTotal()), isFirstLoading);
                    setFooterVisible(View.GONE);
                }
            }else {
                // A body that fails to parse is handled as zero rows with a hidden footer.
                executeOnLoadDataSuccess(null, 0, isFirstLoading);
                setFooterVisible(View.GONE);
            }
            // From here on, tab selections send requests and onDataPrepare asks for the list
            // instead of the categories.
            isFirstIn = false;
        }

        @Override
        public void onError(int errorCode) {
            stopLoading();
            isFirstIn = false;
        }

        @Override
        public void onFailure(JsonResult response) {
            super.onFailure(response);
            // Ends loading with no rows. Only an empty response switches to the empty frame with
            // its own title bar. isFirstIn is not changed here, so after a failure on the first
            // load the next onDataPrepare asks for categories again.
            executeOnLoadDataSuccess(null, 0, isFirstLoading);
            if (response.isEmpty()) {
                fl_store_service_empty.setVisibility(View.VISIBLE);
                cl_store_service.setVisibility(View.GONE);
                top_bar.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Builds a fixed response of ten identical services and three banners, with a total of "10".
     */
    private StoreServiceListBean testData(){
        StoreServiceListBean storeServiceListBean = new StoreServiceListBean();
        List<StoreServiceBean> serviceListBeen = new ArrayList<>();
        List<AdvertisementBean> advertisementBeens = new ArrayList<>();
        for (int j = 0; j < 10; j++) {
            StoreServiceBean serviceBean = new StoreServiceBean();
            if(j < 3) {
                AdvertisementBean advertisementBean = new AdvertisementBean();
                advertisementBean.setAdvertisementType("2");
                advertisementBean.setLinkId("100");
                advertisementBean.setLinkValue("100");
                advertisementBean.setPicUrl((j == 0) ? "http://media.example/test/banner-1.jpg" : (j == 1) ? "http://media.example/test/banner-2.jpg" : "http://media.example/test/banner-3.jpg");
                advertisementBeens.add(advertisementBean);
            }

            serviceBean.setPicUrl("http://media.example/test/banner-1.jpg");
            serviceBean.setMemberPrice("50.00");
            serviceBean.setServiceId("1");
            serviceBean.setSummary("仅售50元，原价100元!");
            serviceBean.setTitle("demo冬瓜味+凤梨味");

            serviceListBeen.add(serviceBean);
        }
        storeServiceListBean.setServiceList(serviceListBeen);
        storeServiceListBean.setPicUrlList(advertisementBeens);
        storeServiceListBean.setTotal("10");
        return storeServiceListBean;
    }

    /**
     * Delivered on the main thread, and a shop switch closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopSwitchEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the binding and event registration from initView, then cancels requests that were
        // started with this activity.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        ApiClient.getInstance().cancelRequests(this);
    }
}
