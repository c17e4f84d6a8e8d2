/*
 * Runs one page of the category pager: a two-column goods grid with pull-to-refresh, load-more, a
 * sort tab row, an optional filter drawer and add-to-cart. The argument ids fix the category, and
 * the deepest valid one sets the level type and id used for the brand request. Every goods request
 * sends those ids as a JSON string, together with the current sort type, page flag and filter
 * text. A refresh is started by lazy load, by a sort tab change or by filter confirmation. Results
 * come back through onGoodsLoaded, which replaces or appends the list and also toggles the host
 * activity's cart view.
 */
package app.zalletix.view.product.productList.goodsCategoryLevel;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseFragment;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.view.productDetail.ProDetailSkuDialog;
import app.zalletix.a15932.view.productDetail.widget.ProductAddCartView;
import app.zalletix.model.javabean.GoodsBean;
import app.zalletix.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.utils.GridSpaceDecoration;
import app.zalletix.utils.ScrollTopUtil;
import app.zalletix.view.customView.GoodsFilterDrawer;

import butterknife.Bind;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.module.common.LogUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class NewGoodsCategoryLevelFragment extends BaseFragment implements GoodsCategoryLevelFragmentContract.GoodsCategoryLevelFragmentView {

    private static final int SPAN_COUNT = 4;
    @ColorRes
    private static final int EMPTY_BG_COLOR = R.color.background_color;
    /**
     * TYPE_ALL has the same value as SORT_DEFAULT, so createTabView draws the neutral text colour
     * and icon for it.
     */
    protected static final int TYPE_NONE = 0;
    protected static final int TYPE_ALL = 1;
    private static final int SORT_NONE = 0;
    // 默认排序
    private static final int SORT_DEFAULT = 1;
    @LayoutRes
    private static final int EMPTY_LAYOUT_ID = R.layout.empty_goods_category_level_fragment;

    private static final String DEFAULT_ID = "0";
    private static final String KEY_FLAG = "flag";
    private static final String KEY_FIRST_LEVEL_ID = "firstLevelId";
    private static final String KEY_SECOND_LEVEL_ID = "secondLevelId";
    private static final String KEY_THREE_LEVEL_ID = "threeLevelId";
    private static final String KEY_FRAGMENT_COUNT = "fragmentCount";
    private static final String KEY_VIEW_PAGE_POSITION = "viewPagePosition";
    private static final int DEFAULT_INDEX = 0;
    private static final String TAG = NewGoodsCategoryLevelFragment.class.getSimpleName();

    private String mFirstLevelId;
    private String mSecondLevelId;
    private String mThreeLevelId;
    private String mLevelType;
    private String mLevelId;
    /**
     * Stays null until the filter drawer is first confirmed; it is sent with every goods request.
     */
    private String mFilterInfo;
    private GoodsFilterDrawer mFilterDrawer;
    /**
     * Read from the flag argument; when true, a fifth sort tab that toggles the filter drawer is
     * added.
     */
    private boolean mHasExtraSortTab;
    /**
     * Sort code sent to the presenter, mapped from the tab position: 0→0, 1→2, 2→3, 3→1.
     */
    private int mSortType;
    /**
     * Direction state of the fourth sort tab: 1 neutral, 5 falling, 4 ascending; 9 minus the value
     * swaps 4 and 5.
     */
    private int mSortOrder = SORT_DEFAULT;
    /**
     * Sent with each request: 1 only while the fourth tab is ascending, 0 otherwise.
     */
    private int mPageFlag = 0;
    /**
     * Overwritten on each createTabView call with the arrow image of the view it draws.
     */
    private ImageView mIvSortDrawable;

    private ProductAddCartView mCartHelper;

    @Bind(R.id.fragment_new_goods_category_level_fragment_root_dl)
    DrawerLayout mDlRoot;

    @Bind(R.id.new_goods_category_level_fragment_main_show_rv)
    RecyclerView mRvGoodsShow;

    @Bind(R.id.new_goods_category_level_fragment_scroll_top_iv)
    ImageView mIvScrollTop;

    @Bind(R.id.new_goods_category_level_fragment_sort_tl)
    TabLayout mTlSort;

    @Bind(R.id.new_goods_category_level_fragment_refresh_srl)
    SmartRefreshLayout mSrlRefresh;

    @Bind(R.id.new_goods_category_level_fragment_right_drawer_rl)
    RelativeLayout mRlRightDrawerContainer;

    GoodsCategoryLevelAdapter mAdapter;

    @Override
    @NonNull
    public MvpPresenter providePresenter() {
        return createPresenter();
    }

    /**
     * 新建一个实例
     *
     * @param flag             是否显示筛选标签
     * @param firstLevelId     一级id
     * @param secondLevelId    二级id
     * @param threeLevelId     三级id，即传过来的已经选中的id
     * @param fragmentCount    总count
     * @param viewPagePosition viewPager的选择页
     * @return 实例
     */
    public static NewGoodsCategoryLevelFragment newInstance(boolean flag, String firstLevelId,
                                                            String secondLevelId,
                                                            String threeLevelId,
                                                            int fragmentCount, int viewPagePosition) {
        NewGoodsCategoryLevelFragment fragment = new NewGoodsCategoryLevelFragment();

        // The flag and the three ids are stored under the keys that onCreate reads back.
        Bundle args = new Bundle();
        args.putBoolean(KEY_FLAG, flag);
        args.putString(KEY_FIRST_LEVEL_ID, firstLevelId);
        args.putString(KEY_SECOND_LEVEL_ID, secondLevelId);
        args.putString(KEY_THREE_LEVEL_ID, threeLevelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment owns its own add-to-cart helper, with a SKU dialog tied to the host
        // activity.
        mCartHelper = new ProductAddCartView(getContext(), new ProDetailSkuDialog(getActivity()));
        Bundle args = getArguments();
        // Without arguments, or with no valid id, mLevelType and mLevelId stay null.
        if (args != null) {
            mHasExtraSortTab = args.getBoolean(KEY_FLAG);
            mFirstLevelId = args.getString(KEY_FIRST_LEVEL_ID);
            mSecondLevelId = args.getString(KEY_SECOND_LEVEL_ID);

            //需要显示的id
            mThreeLevelId = args.getString(KEY_THREE_LEVEL_ID);

            // 确定展示的层级id类型
            if (isValidId(mThreeLevelId)) {
                mLevelType = "3";
                mLevelId = mThreeLevelId;
            } else if (isValidId(mSecondLevelId)) {
                mLevelType = "2";
                mLevelId = mSecondLevelId;
            } else if (isValidId(mFirstLevelId)) {
                mLevelType = "1";
                mLevelId = mFirstLevelId;
            }
        }
    }

    @NonNull
    public GoodsCategoryLevelFragmentPresenter createPresenter() {
        return new GoodsCategoryLevelFragmentPresenter(getContext());
    }

    @Override
    protected void initialize() {
        // initFilterDrawer runs last and also starts the brand request.
        initToolbar();
        initAll();
    }

    private void initAll() {
        initSortTabs();
        initRecyclerView();
        initScrollTop();
        initFilterDrawer();
    }

    private void initScrollTop() {
        ScrollTopUtil.bind(mRvGoodsShow, mIvScrollTop);
        // throttleFirst ignores further taps within one second of a handled tap.
        RxView.clicks(mIvScrollTop)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mRvGoodsShow.scrollToPosition(0);
                        mIvScrollTop.setVisibility(View.GONE);
                    }
                });
    }

    private void initRecyclerView() {
        // Two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRvGoodsShow.setLayoutManager(layoutManager);
        GridSpaceDecoration spaceDecoration = new GridSpaceDecoration(mContext, SPAN_COUNT, EMPTY_BG_COLOR);
        mRvGoodsShow.addItemDecoration(spaceDecoration);
        mAdapter = new GoodsCategoryLevelAdapter(getContext(), R.layout.item_goods_category_level);
        mAdapter.setEmptyView(EMPTY_LAYOUT_ID, mRvGoodsShow);
        // The empty view stays off until the first answer, so it cannot show before loading.
        // onGoodsLoaded and onGoodsLoadFailed switch it on.
        mAdapter.isUseEmpty(false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses the current sort type and page flag, and its result is
                // appended.
                requestGoods(false, mSortType, mPageFlag);
            }
        }, mRvGoodsShow);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openGoodsDetail(position);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onAddCartClick(view, position);
            }
        });

        mRvGoodsShow.setAdapter(mAdapter);
        mSrlRefresh.setEnableHeaderTranslationContent(false);
        // The list cannot be touched while a refresh runs.
        mSrlRefresh.setDisableContentWhenRefresh(true);
        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestGoods(true, mSortType, mPageFlag);
            }
        });
    }

    private void openGoodsDetail(int position) {
        // Position indexes the adapter data; nothing opens when the item has no local item id.
        GoodsBean goodsBean = mAdapter.getData().get(position);
        if (goodsBean != null && !StringUtils.isEmpty(goodsBean.getLocalItemId())) {
            OrderNavigator.openGoodsDetail(getContext(), goodsBean.getLocalItemId(), AppSession.customer.getGuideBean().getStoreId());
        }
    }

    private void initSortTabs() {
        // The presenter must return at least four titles, or five when the extra tab is added.
        final List<String> tabTitles = ((GoodsCategoryLevelFragmentPresenter) getPresenter()).getSortTabTitles();
        mTlSort.addTab(mTlSort.newTab().setText(tabTitles.get(0)));
        mTlSort.addTab(mTlSort.newTab().setText(tabTitles.get(1)));
        mTlSort.addTab(mTlSort.newTab().setText(tabTitles.get(2)));
        // Only the fourth tab gets a custom view, which starts neutral (type 1).
        mTlSort.addTab(mTlSort.newTab().setCustomView(createTabView(tabTitles.get(3), TYPE_ALL, null)));
        if (mHasExtraSortTab) {
            mTlSort.addTab(mTlSort.newTab().setText(tabTitles.get(4)));
        }
        mTlSort.setTabMode(TabLayout.MODE_FIXED);
        // The listener is attached after the tabs are added, so adding them calls none of its
        // methods.
        mTlSort.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Selecting the fourth tab starts it at falling (5). Selecting any other tab
                // resets the fourth tab to neutral and redraws its view.
                if (tab.getPosition() == 3) {
                    mSortOrder = 5;
                    createTabView(tabTitles.get(3), mSortOrder, tab);
                } else {
                    mSortOrder = SORT_DEFAULT;
                    createTabView(tabTitles.get(3), mSortOrder, mTlSort.getTabAt(3));
                }

                // A newly selected sort starts with page flag 0.
                mPageFlag = 0;

                switch (tab.getPosition()) {
                    case 0:
                        mSortType = 0;
                        break;
                    case 1:
                        mSortType = 2;
                        break;
                    case 2:
                        mSortType = 3;
                        break;
                    case 3:
                        mSortType = 1;
                        break;
                    case 4:
                        // The filter tab keeps the current sort type and, by the check below,
                        // starts no refresh.
                        toggleFilterDrawer();
                        break;
                    default:
                        break;
                }
                if (tab.getPosition() != 4) {
                    mSrlRefresh.autoRefresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 3) {
                    //改变排序方式
                    mSortOrder = 9 - mSortOrder;
                    createTabView(tabTitles.get(3), mSortOrder, tab);
                    mPageFlag = mSortOrder == 5 ? 0 : 1;
                    mSrlRefresh.autoRefresh();
                } else if (tab.getPosition() == 4) {
                    toggleFilterDrawer();
                }
            }
        });
    }

    private void initFilterDrawer() {
        if (mFilterDrawer == null) {
            // The drawer is built only once. Confirming stores its filter text, toggles the drawer
            // shut and refreshes.
            mFilterDrawer = new GoodsFilterDrawer(getContext(), mRlRightDrawerContainer, new GoodsFilterDrawer
                    .OnFilterConfirmListener() {
                @Override
                public void onFilterConfirmed() {
                    mFilterInfo = getSelectedFilter();
                    toggleFilterDrawer();
                    mSrlRefresh.autoRefresh();
                }
            });
        }
        // Locked closed so a swipe cannot open it; toggleFilterDrawer unlocks it only while it is
        // open.
        mDlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ((GoodsCategoryLevelFragmentPresenter) getPresenter()).requestBrands(mLevelType, mLevelId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_goods_category_level;
    }

    @Override
    protected void onLazyLoad() {
        // The first load goes through autoRefresh, whose listener calls requestGoods with
        // isRefresh true.
        mSrlRefresh.autoRefresh();
    }

    private boolean isValidId(String id) {
        return !StringUtils.isEmpty(id) && !DEFAULT_ID.equals(id);
    }

    /**
     * With a null tab, the tab layout is inflated fresh; otherwise the tab's own custom view is
     * reused, so only the fourth tab may be passed. Type 1 gives the normal text colour, and any
     * other type gives the main colour. Types 1, 4 and 5 set the same, ascending and falling
     * icons.
     */
    private View createTabView(String titleText, int type, TabLayout.Tab tab) {
        View view;

        if (tab == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.tab_goods_second, null);
        } else {
            view = tab.getCustomView();
        }

        TextView tvTitle = (TextView) view.findViewById(R.id.head_search_price_sort_btn);
        tvTitle.setText(titleText);
        tvTitle.setTextColor(TYPE_ALL == type ? ContextCompat.getColor(getContext(), R.color.normal_text_color)
                : ContextCompat.getColor(getContext(), R.color.main_color));
        mIvSortDrawable = (ImageView) view.findViewById(R.id.head_search_price_sort_drawable_iv);
        switch (type) {
            case SORT_DEFAULT:
                mIvSortDrawable.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_same));
                break;
            case 4:
                mIvSortDrawable.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_ascending));
                break;
            case 5:
                mIvSortDrawable.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_falling));
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public void onBrandsLoaded(List<GoodsAllBrandBean> brands) {
        if (brands != null) {
            // The drawer exists here, because initFilterDrawer creates it before asking for
            // brands.
            mFilterDrawer.setBrands(brands);
        }
    }

    @Override
    public void onGoodsLoaded(boolean isRefresh, List<GoodsBean> goodsBeans) {
        // Refresh is finished and re-enabled, and the empty view is allowed from now on.
        mSrlRefresh.finishRefresh();
        mSrlRefresh.setEnableRefresh(true);
        mAdapter.isUseEmpty(true);
        if (goodsBeans != null) {
            mAdapter.setShowShoppingCart(((GoodsCategoryLevelFragmentPresenter) getPresenter()).isShowShoppingCart());
            ((NewGoodsCategoryLevelActivity) getActivity()).setShoppingCarVisible(((GoodsCategoryLevelFragmentPresenter) getPresenter()).isShowShoppingCart());
            if (isRefresh) {
                mAdapter.setNewData(goodsBeans);
            } else {
                mAdapter.addData(goodsBeans);
            }

            // 加载更多判定
            if (((GoodsCategoryLevelFragmentPresenter) getPresenter()).getTotal() > mAdapter.getData().size()) {
                checkLoadMore(isRefresh, mAdapter, ((GoodsCategoryLevelFragmentPresenter) getPresenter()).getTotal(),
                        ((GoodsCategoryLevelFragmentPresenter) getPresenter()).getPageSize());
            } else {
                mAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onGoodsLoadFailed() {
        mSrlRefresh.finishRefresh();
        mSrlRefresh.setEnableRefresh(true);
        mAdapter.isUseEmpty(true);
        // A failed page can be asked for again from the list's end.
        mAdapter.loadMoreFail();
    }

    private String getSelectedFilter() {
        return mFilterDrawer.getFilterInfo();
    }

    public void toggleFilterDrawer() {
        if (mDlRoot.isDrawerOpen(mRlRightDrawerContainer)) {
            mDlRoot.closeDrawer(mRlRightDrawerContainer);
            mDlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDlRoot.openDrawer(mRlRightDrawerContainer);
            mDlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Stores the sort type and flag, so later refreshes and load-mores reuse them.
     */
    private void requestGoods(boolean isRefresh, int sortType, int pageFlag) {
        mSortType = sortType;
        mPageFlag = pageFlag;
        ((GoodsCategoryLevelFragmentPresenter) getPresenter()).getGoodsList(isRefresh, mSortType, mPageFlag, mFilterInfo, buildCategoryJson(), 0);
    }

    private String buildCategoryJson() {
        StringBuilder categoryIdSb = new StringBuilder();
        // For example, ids "12", "0" and null give
        // {"CategoryInfo":[{"FirstCategoryId":"12","SecondCategoryId":"0","ThirdCategoryId":"0"}]},
        // because an empty third id becomes "0".
        categoryIdSb.append("{")
                .append("\"CategoryInfo\":")
                .append("[")
                .append("{")
                .append("\"FirstCategoryId\":")
                .append("\"")
                .append(mFirstLevelId)
                .append("\"")
                .append(",")
                .append("\"SecondCategoryId")
                .append("\"")
                .append(":")
                .append("\"")
                .append(mSecondLevelId)
                .append("\"")
                .append(",")
                .append("\"")
                .append("ThirdCategoryId")
                .append("\"")
                .append(":")
                .append("\"")
                .append(StringUtils.isEmpty(mThreeLevelId) ?
                        "0" : mThreeLevelId)
                .append("\"")
                .append("}")
                .append("]")
                .append("}");

        LogUtil.debugWithTag(TAG, "GetNewSearchProductListByKeyword idSb=" + categoryIdSb.toString());

        return categoryIdSb.toString();
    }

    private void onAddCartClick(View view, int position) {
        GoodsBean goodsBean = mAdapter.getData().get(position);
        // Items with a member price label do nothing. Otherwise, an item that is not on pre-sale
        // and has status 0 opens the cart helper. A nonzero status gives a low-stock toast, and a
        // pre-sale item gives a pre-sale toast.
        if (StringUtils.isEmpty(goodsBean.getMemberPriceLabel())) {
            if (0 == goodsBean.getIsPreSale() && 0 == goodsBean.getItemStatus()) {
                mCartHelper.show(getActivity(), view, goodsBean.getLocalItemId());
            } else if (0 != goodsBean.getItemStatus()) {
                ToastUtil.show(mContext, "商品库存不足");
            } else {
                ToastUtil.show(mContext, "预售商品暂无法加入购物车");
            }
        }
    }

}
