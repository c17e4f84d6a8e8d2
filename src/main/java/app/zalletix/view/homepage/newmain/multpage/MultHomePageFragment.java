/*
 * Shows one home page template as a paged list with pull-to-refresh, load-more, a scroll-to-top
 * button and an optional end-of-list footer. On first display it starts locating the user, shows
 * the locally cached response for this template at once, then schedules a network refresh. Network
 * calls go through HomePagePresenter, which is returned by getPresenter. The JSON it returns is
 * handed to a separate CustomDataPresenter for parsing, which calls back into onHomeDataParsed. A
 * successful refresh is saved as the new local cache and stamps lastLoadTime, so refreshes within
 * the configured number of minutes skip the network.
 */
package app.zalletix.view.homepage.newmain.multpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.base.BaseFragment;
import app.zalletix.a15932.core.App;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.common.DeliveryManager;
import app.zalletix.sdk.location.LocationCallback;
import app.zalletix.sdk.location.LocationHelper;
import app.zalletix.utils.AppSwitch;
import app.zalletix.utils.LoadHelper;
import app.zalletix.utils.ScrollTopUtil;
import app.zalletix.view.homepage.customadapter.adapter.HomeDataAdapter;
import app.zalletix.view.homepage.customadapter.bean.BaseDataBean;
import app.zalletix.view.homepage.customadapter.presenter.CustomDataPresenter;
import app.zalletix.view.homepage.customadapter.presenter.CustomDataView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.network.NetworkHelper;
import com.u1city.androidframe.common.tips.NetworkTips;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import moncity.amapcenter.LocationResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Explain:多主题模板Fragment
 */
public class MultHomePageFragment extends BaseFragment implements CustomDataView, MultHomePageContract.MultHomePageView {

    private static final String TEMPLATE_ID_KEY = "TEMPLATEID";
    private static final int FOOTER_THRESHOLD = 6;
    private static final long MINUTE_MS = 60000;
    private static final long THROTTLE_MS = 1_000;
    private static final long LOAD_DELAY_MS = 500;
    private static final String HOME_TYPE_ID = "1";
    private static final String HOME_STATUS_ID = "1";

    @LayoutRes
    private static final int LAYOUT_ID = R.layout.fragment_mult_home_page;

    private String templateId;
    private CustomDataPresenter presenter;

    @Bind(R.id.home_mult_page_rv)
    RecyclerView mRvMain;
    @Bind(R.id.home_mult_page_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.home_mult_page_fab_iv)
    ImageView mIvScroll2Top;

    /**
     * Starts as an empty list from initData and is given to the adapter; later pages go straight
     * into the adapter.
     */
    private List<? extends BaseDataBean> dataList;
    private HomeDataAdapter adapter;

    //配置相关字段
    private double longitude;
    /**
     * Seeded from the application context in initData and overwritten whenever a location callback
     * arrives.
     */
    private double latitude;
    /**
     * Cache lifetime in minutes; zero or less means isCacheValid is never true.
     */
    private int cacheMinutes;

    //缓存相关字段
    private String cachedJson;
    private String distance;
    /**
     * Set only after a successful refresh, so content read from local storage never counts as a
     * fresh cache.
     */
    private Date lastLoadTime;
    /**
     * Server-side item count, read from "total"; it decides whether more pages exist and whether
     * the footer is shown.
     */
    private int totalCount;

    //footer layout, shown when total > 6
    private View footerView;


    @NonNull
    @Override
    public MvpPresenter providePresenter() {
        // Returns the network presenter; parsing uses the separate CustomDataPresenter field.
        return createPresenter();
    }

    /**
     * @param templateId 模板ID
     * @return 实例
     */
    public static MultHomePageFragment newInstance(String templateId) {
        Bundle args = new Bundle();
        args.putString(TEMPLATE_ID_KEY, templateId);
        MultHomePageFragment fragment = new MultHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, so the NullPointerException is
        // caught and templateId stays null.
        try {
            templateId = getArguments().getString(TEMPLATE_ID_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here with this fragment as its view, so parsed lists come back through
        // onHomeDataParsed.
        presenter = new CustomDataPresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 创建Presenter
     *
     * @return Presenter
     */
    @NonNull
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter(getContext());
    }


    @Override
    protected void initialize() {
        // Must run first because initRecyclerView passes dataList to the adapter and needs the
        // configured coordinates and cache minutes.
        initData();
        initViews();
    }

    private void initViews() {
        initRefreshLayout();
        initRecyclerView();
        bindScrollToTop();
    }


    /**
     * 快速滑动，置顶
     */
    private void bindScrollToTop() {
        ScrollTopUtil.bind(mRvMain, mIvScroll2Top);
        // throttleFirst accepts a click and then ignores further clicks for the next second.
        RxView.clicks(mIvScroll2Top)
                .throttleFirst(THROTTLE_MS, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mRvMain.scrollToPosition(0);
                        mIvScroll2Top.setVisibility(View.GONE);
                    }
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvMain.setLayoutManager(linearLayoutManager);
        adapter = new HomeDataAdapter(dataList, getContext());
        adapter.setType(0);
        // Each load-more request fetches the next page without refreshing, and the presenter's
        // page index decides which page that is.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, mRvMain);

        mRvMain.setAdapter(adapter);
        mRvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://滑动中...
                        // Drag events reach DeliveryManager only while this session flag is set;
                        // other scroll states are ignored.
                        if (AppSession.notifyOnScroll) {
                            DeliveryManager.getInstance().onListScroll();
                        }
                        break;
                    default:
                        break;
                }
            }

        });
    }

    private void initRefreshLayout() {
        mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        // While refreshing, the list content does not take touches, so a load-more cannot start
        // mid-refresh.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    private void loadData(boolean refresh) {
        // The footer is hidden at the start of every load and shown again only by showLoadEnd.
        LoadHelper.onLoadStart();
        if (null != footerView) {
            footerView.setVisibility(View.GONE);
        }

        // Offline, the indicators stop and nothing is requested.
        if (!NetworkHelper.isAvailable(getActivity())) {
            onLoadFailed();
            NetworkTips.showNoNetwork(getActivity());
            return;
        }

        if (refresh) {
            showRequestLoading();
            // Location arrives through a callback, so the request below carries the coordinates
            // stored at this moment.
            locateUser();
        }

        // No request is made until a customer session exists; the indicators stop.
        if (null == AppSession.customer) {
            onLoadFailed();
            return;
        }

        // Only a refresh can be answered from the cache; a load-more always goes to the server for
        // the next page.
        if (refresh && isCacheValid()) { //缓存有效
            dismissRequestLoading();
            mSmartRefreshLayout.setEnableRefresh(true);
            mSmartRefreshLayout.finishRefresh();
        } else { //缓存无效
            ((HomePagePresenter) getPresenter()).requestHomeData(refresh, templateId, longitude, latitude);
        }

    }

    /**
     * 判断缓存是否可用
     *
     * @return 布尔值
     */
    private boolean isCacheValid() {
        boolean isValid = false;
        if (null != lastLoadTime) {
            Date currentDate = new Date();
            long loadTime = lastLoadTime.getTime();
            long currentTime = currentDate.getTime();
            // Example: with cacheMinutes at 5 the limit is 300000 ms, so a refresh 240000 ms after
            // the last successful one counts as valid.
            if (currentTime - loadTime < MINUTE_MS * cacheMinutes) {
                isValid = true;
            }
        }
        return isValid;
    }

    private void initData() {
        longitude = App.getContext().longitude;
        latitude = App.getContext().latitude;
        cacheMinutes = AppSwitch.getCacheMinutes(getContext());
        dataList = new ArrayList<>();
    }


    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    /**
     * 先定位，再读取本地缓存并延时加载数据。
     */
    @Override
    protected void requestData() {
        // The loading indicator is cleared by dismissRequestLoading in the offline branch, the
        // cache branch, onDataLoaded or onLoadFailed.
        showRequestLoading();
        locateUser();
        loadLocalCache();

    }

    private void loadLocalCache() {
        // The stored string is the full response object, whose "Result" member holds the data as a
        // nested JSON string.
        cachedJson = AppSwitch.getHomeCache(templateId);
        parseCachedData();
        // Offline, the cache stays and no load is scheduled.
        if (!NetworkHelper.isAvailable(getActivity())) {
            dismissRequestLoading();
            NetworkTips.showNoNetwork(getActivity());
        } else {
            // Runs only when online, after the cached list is already on screen.
            scheduleLoad();
        }
    }

    private void scheduleLoad() {
        // The timer fires once after 500 ms and delivers on the main thread because loadData
        // touches views.
        Observable.timer(LOAD_DELAY_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        loadData(true);
                    }
                });
    }

    private void parseCachedData() {
        if (!TextUtils.isEmpty(cachedJson)) {
            try {
                String result = new JSONObject(cachedJson).optString("Result");
                JSONObject jsonObject = new JSONObject(result);
                distance = jsonObject.optString("distance");
                App.getContext().distance = distance;
                totalCount = jsonObject.optInt("total");
                String homeDataList = jsonObject.optString("homeDataList");
                // Passed as a refresh, so the cached items replace any existing list content.
                presenter.parseHomeData(true, homeDataList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void locateUser() {
        // Returns early when the fragment is no longer attached, because a context is needed to
        // start location.
        if (getActivity() == null) {
            return;
        }

        LocationHelper.startLocation(getContext(), new LocationCallback() {
            @Override
            public void onLocated(LocationResult location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != adapter) {
            // The adapter's event targets are unregistered from EventBus along with the adapter,
            // and the fragment itself is unregistered only if it was registered.
            adapter.release();
            unregisterAdapterBus();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void unregisterAdapterBus() {
        if (null != adapter.getPrimaryEventTarget()) {
            EventBus.getDefault().unregister(adapter.getPrimaryEventTarget());
        }
        if (null != adapter.getSecondaryEventTarget()) {
            EventBus.getDefault().unregister(adapter.getSecondaryEventTarget());
        }
    }

    @Override
    public void onHomeDataParsed(boolean refresh, List<BaseDataBean> mainBeans) {
        if (null == mainBeans) {
            return;
        }

        if (refresh) {
            adapter.setNewData(mainBeans);
        } else {
            adapter.addData(mainBeans);
        }

        // Example: with total 20, a page that brings the adapter to 10 items leaves more to load,
        // while reaching 20 items or an empty page ends the list.
        boolean hasMore = !(mainBeans.size() == 0 || adapter.getData().size() >= totalCount);
        if (hasMore) {
            // Hands the page size to the base class's load-more check for this page.
            checkLoadMore(refresh, adapter, totalCount, ((HomePagePresenter) getPresenter()).getPageSize());
        } else {
            showLoadEnd();
        }
    }

    @Override
    public void onSubDataParsed(List<BaseDataBean> subList) {

    }

    @Override
    public void onParseError() {
        LogUtil.log("parse error");
    }

    @Override
    public void onDataLoaded(boolean refresh, JsonResult json) {
        // The indicators are stopped before the null check, so an empty result still ends the
        // refresh.
        dismissRequestLoading();
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.finishRefresh();

        if (null == json) {
            return;
        }

        if (refresh) {
            // Only refresh responses replace the cache and restart its lifetime; appended pages
            // are not stored.
            AppSwitch.saveHomeCache(json.getJsonObject().toString(), templateId);
            lastLoadTime = new Date();
        }

        try {
            // Any missing field throws JSONException, which skips parsing for this response.
            totalCount = json.getInt("total");
            distance = json.getString("distance");
            App.getContext().distance = distance;
            String homeDataList = json.getString("homeDataList");
            presenter.parseHomeData(refresh, homeDataList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadFailed() {
        dismissRequestLoading();
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.finishRefresh();
        // A failed page can be asked for again from the list's end.
        adapter.loadMoreFail();
    }


    public void showLoadEnd() {
        // Lists of six items or fewer end without the footer; a larger list creates it once and
        // makes it visible again on later loads.
        if (totalCount > FOOTER_THRESHOLD) {
            if (null == footerView) {
                footerView = createFooterView();
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
            // Checked so that repeated end-of-list calls never add a second footer.
            if (adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(footerView, 0);
            }
        }
        adapter.loadMoreEnd(true);
    }

    private View createFooterView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_foot_newhome, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The broadcast carries only this action and no extras.
                intent.setAction("ACTION_TO_GOODS_FRAGMENT");
                getActivity().sendBroadcast(intent);
            }
        });
        return view;
    }
}
