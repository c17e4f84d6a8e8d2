/*
 * Shows a category page whose tabs are the children of one category level, with one goods-list
 * fragment per tab. The deepest valid id among the intent's three level ids decides the level type
 * and the id sent to the presenter. The loaded category tree fills parallel title and id lists,
 * and an "all" entry is put in front. One fragment per id is then built and handed to a ViewPager
 * bound to the TabLayout. Between initView and onDestroy the activity also takes cart events from
 * the EventBus, and fragments call setShoppingCarVisible once their goods arrive.
 */
package app.zalletix.view.product.productList.goodsCategoryLevel;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.model.javabean.productList.GoodsClassBean;
import app.zalletix.utils.AppSwitch;
import app.zalletix.view.shopcart.event.ShopCartEvent;
import app.zalletix.view.widgets.ShoppingCarView;

import butterknife.Bind;

import com.blankj.utilcode.util.StringUtils;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGoodsCategoryLevelActivity extends BaseActivity implements GoodsCategoryLevelContract.GoodsCategoryLevelView {

    public static final String COME_FROM = "comeFrom";
    public static final int COME_FROM_FIRST = 12;
    public static final int COME_FROM_SECOND = 13;
    public static final int COME_FROM_THIRD = 14;
    private static final int INDEX_ZERO = 0;
    private static final int INDEX_ONE = 1;
    private static final String DEFAULT_ID = "0";
    private static final String TAG = NewGoodsCategoryLevelActivity.class.getSimpleName();

    /**
     * Ids read from the intent; the level 2 and level 3 paths overwrite the first and second from
     * the loaded tree, and createFragments passes them on to every fragment.
     */
    private String mFirstLevelId;
    private String mSecondLevelId;
    private String mThreeLevelId;
    /**
     * "0" until an extra holds a valid id: no level, so no level tabs.
     */
    private String mLevelType = DEFAULT_ID;
    /**
     * Id of the deepest valid level; stays null when no intent id is valid.
     */
    private String mLevelId;

    /**
     * Set only when the loaded tree gives child tabs under the shown level; createFragments uses
     * it to decide which id slot each tab id fills.
     */
    private boolean mHasSubLevel;
    /**
     * Read from AppSwitch.isGoodsFilterOpen and passed to each fragment as the flag that adds its
     * extra filter sort tab.
     */
    private boolean mHasPermission;
    /**
     * Pager page to open first; it is found among the children before the "all" entry is inserted
     * at 0, so it is stored as child index + 1.
     */
    private int mSelectedIndex = 0;

    /**
     * Kept parallel: entry i of titles, ids and fragments all describe the same tab.
     */
    private List<String> mTabTitles;
    private List<String> mTabIds;
    private List<NewGoodsCategoryLevelFragment> mFragments;
    private Map<String, NewGoodsCategoryLevelFragment> mFragmentMap;

    @Bind(R.id.new_goods_category_shop_cart_view)
    ShoppingCarView mShoppingCarView;

    @Bind(R.id.new_goods_category_level_tb)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextView mTvPageTitle;

    @Bind(R.id.new_goods_category_level_tl)
    TabLayout mTlGoodsCategoryMain;

    @Bind(R.id.new_goods_category_level_vp)
    ViewPager mVpGoodsCategoryMain;
    private int mSelectedTabIndex;

    @Override
    public MvpPresenter providePresenter() {
        return createPresenter();
    }

    public GoodsCategoryLevelPresenter createPresenter() {
        return new GoodsCategoryLevelPresenter(this);
    }

    @Override
    protected void initView() {
        initToolbar();

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Must run before initLists, because the request made there sends mLevelType and mLevelId.
        loadIntentData();
        initToolbarListener();
        initLists();
    }

    private void loadIntentData() {
        mHasPermission = AppSwitch.isGoodsFilterOpen();
        Intent intent = getIntent();
        mFirstLevelId = intent.getStringExtra("firstLevelId");
        mSecondLevelId = intent.getStringExtra("secondLevelId");
        //需要显示的id
        mThreeLevelId = intent.getStringExtra("threeLevelId");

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

    private void initToolbarListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    private void initLists() {
        mTabTitles = new ArrayList<>();
        mTabIds = new ArrayList<>();
        mFragments = new ArrayList<>();
        mFragmentMap = new ArrayMap<>();
        // The lists are created before the request so that onGoodsClassLoaded can fill them.
        requestGoodsClass();
    }

    /**
     * Asks the presenter for the category tree of the chosen level; with no valid intent id it
     * sends type "0" and a null id. The result is handled by onGoodsClassLoaded or onLoadFailed.
     */
    private void requestGoodsClass() {
        ((GoodsCategoryLevelPresenter) getPresenter()).getGoodsClass(this, AppSession.getCustomerId(), mLevelType, mLevelId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_goods_category_level;
    }

    @Override
    public void initToolbar() {
        getToolbarHelper().setupToolbar(mToolbar, true);
    }

    private boolean isValidId(String id) {
        // An id counts as unset when it is empty or equals "0".
        return !StringUtils.isEmpty(id) && !DEFAULT_ID.equals(id);
    }

    /**
     * A null bean leaves the page with no pager adapter.
     */
    @Override
    public void onGoodsClassLoaded(GoodsClassBean goodsClassBean) {
        if (goodsClassBean != null) {
            // Children are added first, then the "all" entry with id "0" goes in at index 0. This
            // shifts every child by one, which is why the selected indices are i + 1.
            dispatchLevelData(goodsClassBean);
            //添加全部
            mTabTitles.add(INDEX_ZERO, "全部");
            //默认id为0
            mTabIds.add(INDEX_ZERO, "0");
            // Built after the insert, so the fragment count and order match the titles.
            createFragments();
            setupViewPager();
        }
    }

    private void setupViewPager() {
        // The adapter is set before setupWithViewPager so the tabs take their titles from it;
        // setCurrentItem then opens the preselected page.
        GoodsCategoryPagerAdapter adapter = new GoodsCategoryPagerAdapter(getSupportFragmentManager(), mTabTitles, mFragments);
        mVpGoodsCategoryMain.setAdapter(adapter);
        mTlGoodsCategoryMain.setupWithViewPager(mVpGoodsCategoryMain);
        mVpGoodsCategoryMain.setCurrentItem(mSelectedIndex);
        mTlGoodsCategoryMain.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 根据不同的层级类型分发对应的数据解析
     *
     * @param goodsClassBean 商品类目
     */
    private void dispatchLevelData(GoodsClassBean goodsClassBean) {
        // Only the first entry of the first-level list is used. An empty list, or level type "0",
        // adds no children, so only the "all" tab is built.
        if (!CollectionUtils.isEmpty(goodsClassBean.getFirstLevelList())) {
            GoodsClassBean.FirstLevelList firstLevel = goodsClassBean.getFirstLevelList().get(0);

            switch (mLevelType) {
                case "1":
                    addLevelOneTabs(firstLevel);
                    break;

                case "2":
                    addLevelTwoTabs(firstLevel);
                    break;

                case "3":
                    addLevelThreeTabs(firstLevel);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 通过一级类目判定
     *
     * @param firstLevel
     */
    private void addLevelOneTabs(GoodsClassBean.FirstLevelList firstLevel) {
        // Total is parsed to an int. Above zero, each second level becomes a tab and marks
        // sub-levels; otherwise the tab strip is hidden. The title is the first-level name either
        // way.
        if (NumberUtil.parseInt(firstLevel.getTotal()) > 0) {
            mTlGoodsCategoryMain.setVisibility(View.VISIBLE);
            for (GoodsClassBean.SecondLevelList second : firstLevel.getSecondLevelList()) {
                mHasSubLevel = true;
                mTabTitles.add(second.getSecondLevelName());
                mTabIds.add(second.getSecondLevelId());
            }
        } else {
            mTlGoodsCategoryMain.setVisibility(View.GONE);
        }
        mTvPageTitle.setText(firstLevel.getFirstLevelName());
    }

    /**
     * 通过二级类目判定
     *
     * @param firstLevel
     */
    private void addLevelTwoTabs(GoodsClassBean.FirstLevelList firstLevel) {
        // With a third level (flag 1), the first second-level entry becomes the page and its third
        // levels become tabs, and the selection stays on "all". Without one, the sibling second
        // levels become tabs and the one matching the intent's second id is preselected. For
        // example, with seconds [A, B, C] and the intent naming B, i = 1 gives mSelectedIndex 2.
        mTlGoodsCategoryMain.setVisibility(View.VISIBLE);
        mFirstLevelId = firstLevel.getFirstLevelId();
        List<GoodsClassBean.SecondLevelList> secondLevelLists = firstLevel.getSecondLevelList();
        // 是否有三级
        if (firstLevel.getIsThirdLevel() == 1) {
            mHasSubLevel = true;
            GoodsClassBean.SecondLevelList second = secondLevelLists.get(INDEX_ZERO);
            mTvPageTitle.setText(second.getSecondLevelName());
            mSecondLevelId = second.getSecondLevelId();
            for (GoodsClassBean.ThirdLevelList third : second.getThirdLevelList()) {
                mTabTitles.add(third.getThirdLevelName());
                mTabIds.add(third.getThirdLevelId());
            }
        } else {
            // 没有三级
            mTvPageTitle.setText(firstLevel.getFirstLevelName());
            int size = secondLevelLists.size();
            for (int i = 0; i < size; ++i) {
                mTabTitles.add(secondLevelLists.get(i).getSecondLevelName());
                mTabIds.add(secondLevelLists.get(i).getSecondLevelId());
                if (mSecondLevelId.equals(secondLevelLists.get(i).getSecondLevelId())) {
                    mSelectedIndex = i + 1;
                }
            }
        }
    }

    /**
     * 通过三级类目判定
     *
     * @param firstLevel 商品类目
     */
    private void addLevelThreeTabs(GoodsClassBean.FirstLevelList firstLevel) {
        // The first second-level entry gives the title and the second id, and its third levels
        // become tabs. For example, with thirds [X, Y, Z] and the intent naming Z, i = 2 gives
        // mSelectedIndex 3, which after the insert is ["all", X, Y, Z][3] = Z.
        mTlGoodsCategoryMain.setVisibility(View.VISIBLE);
        mFirstLevelId = firstLevel.getFirstLevelId();
        GoodsClassBean.SecondLevelList second = firstLevel.getSecondLevelList().get(INDEX_ZERO);
        mSecondLevelId = second.getSecondLevelId();
        mTvPageTitle.setText(second.getSecondLevelName());
        List<GoodsClassBean.ThirdLevelList> thirdLevelLists = second.getThirdLevelList();

        int size = thirdLevelLists.size();
        for (int i = 0; i < size; ++i) {
            mTabTitles.add(thirdLevelLists.get(i).getThirdLevelName());
            mTabIds.add(thirdLevelLists.get(i).getThirdLevelId());
            if (mThreeLevelId.equals(thirdLevelLists.get(i).getThirdLevelId())) {
                mSelectedIndex = i + 1;
            }
        }
    }

    /**
     * 构造所有的fragment
     */
    private void createFragments() {
        // Ids start at "0"; the default case keeps them, so type "0" yields one fragment with all
        // three ids "0".
        String firstId = DEFAULT_ID;
        String secondId = DEFAULT_ID;
        String threeId = DEFAULT_ID;
        // Example for type 2 with thirds [X, Y] under second S: the ids are [0, X, Y], giving
        // fragments (F, S, 0), (F, S, X) and (F, S, Y). For type 1 with seconds [A]: (F, 0, 0) and
        // (F, A, 0).
        for (int i = 0, size = mTabIds.size(); i < size; i++) {
            switch (mLevelType) {
                // 一级
                case "1":
                    firstId = mFirstLevelId;
                    secondId = mHasSubLevel ? mTabIds.get(i) : DEFAULT_ID;
                    threeId = DEFAULT_ID;
                    break;

                case "2":
                    firstId = mFirstLevelId;
                    secondId = mHasSubLevel ? mSecondLevelId : mTabIds.get(i);
                    threeId = mHasSubLevel ? mTabIds.get(i) : DEFAULT_ID;
                    break;

                case "3":
                    firstId = mFirstLevelId;
                    secondId = mSecondLevelId;
                    threeId = mTabIds.get(i);
                    break;

                default:
                    break;
            }
            // Each fragment works out its own level from the three ids it is given.
            NewGoodsCategoryLevelFragment fragment = NewGoodsCategoryLevelFragment.newInstance(mHasPermission, firstId, secondId, threeId, mTabIds.size(), mSelectedIndex);
            mFragments.add(fragment);
        }
    }

    /**
     * 设置购物车是否显示
     *
     * @param isShow
     */
    public void setShoppingCarVisible(boolean isShow) {
        // Called from a fragment once its goods arrive; when shown, setup is called again with
        // this activity.
        if (mShoppingCarView != null) {
            mShoppingCarView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                mShoppingCarView.setup(this);
            }
        }
    }

    @Override
    public void onLoadFailed(JsonResult result) {
        LogUtil.log("获取页面数据失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription that initView started.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartEvent event) {
        if (event != null) {
            // Only type 0 is handled; it copies the event's cart count text to the cart view.
            switch (event.getType()) {
                case 0:
                    if (mShoppingCarView != null) {
                        mShoppingCarView.setCarNumText(event.getCarNumText());
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
