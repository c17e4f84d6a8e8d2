/*
 * Entry screen that first makes sure a customer is signed in: it sends them to LoginActivity, then
 * recreates itself on success or closes on any other result. Once signed in, it builds three fixed
 * tabs (home, cart, me) in a ViewPager tied to a TabLayout. The adapter draws each custom tab view
 * as normal or selected. It also warns when the network is lost, opens the goods category screen
 * on a broadcast, and jumps to the home tab on a cart event from EventBus.
 */
package app.zalletix.a15932.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.u1city.androidframe.common.tips.NetworkTips;
import com.u1city.module.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15932.R;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.view.customer.member.MeFragment;
import app.zalletix.a15932.view.login.LoginActivity;
import app.zalletix.a15932.view.shoppingcart.CartEvent;
import app.zalletix.a15932.view.shoppingcart.ShoppingCartFragment;
import app.zalletix.view.homepage.newmain.entity.TabEntity;
import app.zalletix.view.homepage.newmain.entity.TabItemInfo;
import app.zalletix.view.homepage.newmain.multpage.MultHomePageFragment;
import app.zalletix.view.homepage.newmain.network.NetworkReceiver;
import app.zalletix.view.homepage.newmain.tab.TabPagerAdapter;
import app.zalletix.view.homepage.newmain.tabtype.TabType;
import app.zalletix.view.product.productList.goodsCategoryLevel.NewGoodsCategoryLevelActivity;

/**
 * The launcher: the shop's pages behind bottom tabs.
 */
public class MainActivity extends BaseActivity {
    /**
     * Built-in titles and icons, indexed by TabType - 1.
     */
    private static final String[] TAB_TITLES = {"首页", "购物车", "我的"};
    /**
     * Each row holds the normal drawable and then the selected drawable, for the tab at the same
     * index as TAB_TITLES.
     */
    private static final int[][] TAB_ICONS = {
            {R.drawable.ic_tab_home_normal, R.drawable.ic_tab_home_selected},
            {R.drawable.ic_tab_cart_normal, R.drawable.ic_tab_cart_selected},
            {R.drawable.ic_tab_me_normal, R.drawable.ic_tab_me_selected}};

    /**
     * The tab to show when the screen is brought back.
     */
    public static final String EXTRA_TAB = "tab";
    /**
     * Request code for the sign-in screen, matched in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 1;

    private TabPagerAdapter tabPagerAdapter;
    private NetworkReceiver networkReceiver;
    private ViewPager viewPager;
    /**
     * The home page's "more goods" footer opens the goods screen with all goods.
     */
    private final BroadcastReceiver goodsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new goods screen is started for every broadcast received.
            startActivity(new Intent(MainActivity.this, NewGoodsCategoryLevelActivity.class));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shop's pages are the signed-in customer's: without a session, sign in first.
        if (!AppSession.isLogin()) {
            // Returning before setContentView leaves viewPager and networkReceiver null.
            // onNewIntent and onDestroy both guard on that.
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        setContentView(R.layout.activity_main);
        List<TabItemInfo> tabItems = new ArrayList<>();
        // The order here fixes the page positions, with home at 0, which onEvent and EXTRA_TAB
        // rely on.
        tabItems.add(new TabItemInfo(MultHomePageFragment.class, null, TabType.TYPE_1, new TabEntity.IconUrlBean()));
        tabItems.add(new TabItemInfo(ShoppingCartFragment.class, null, TabType.TYPE_2, new TabEntity.IconUrlBean()));
        tabItems.add(new TabItemInfo(MeFragment.class, null, TabType.TYPE_3, new TabEntity.IconUrlBean()));

        viewPager = (ViewPager) findViewById(R.id.main_view_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tab_layout);
        tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabItems, TAB_TITLES, TAB_ICONS);
        // A limit equal to the tab count keeps all three fragments alive, instead of destroying
        // the pages that are out of view.
        viewPager.setOffscreenPageLimit(tabItems.size());
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are set after setupWithViewPager, because setup builds the tabs from the
        // adapter. Each view is then drawn to match whether its tab starts out selected.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(tabPagerAdapter.getTabView(i));
            tabPagerAdapter.updateTabView(tab, tab.isSelected());
        }
        // Keeps the icons in step with later selections. Reselecting the current tab needs no
        // change.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPagerAdapter.updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabPagerAdapter.updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        networkReceiver = new NetworkReceiver();
        networkReceiver.setListener(new NetworkReceiver.NetworkListener() {
            @Override
            public void onNetworkChanged(int networkType) {
                // Only type 0 counts as no network here. Any other type shows nothing.
                if (networkType == 0) {
                    NetworkTips.showNoNetwork(MainActivity.this);
                }
            }
        });
        // Connectivity changes arrive as a system broadcast, so the listener runs on every change
        // while the activity lives.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The action string must match the one the home page's footer sends, or the goods screen
        // never opens.
        registerReceiver(goodsReceiver, new IntentFilter("ACTION_TO_GOODS_FRAGMENT"));
        EventBus.getDefault().register(this);
    }

    /**
     * The empty cart's "go home" (type 22) shows the home tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartEvent event) {
        // Using Integer.valueOf(22).equals avoids unboxing a missing value. A null, or a Long
        // holding 22, simply does not match.
        if (Integer.valueOf(22).equals(event.getParams().get("eventType"))) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // viewPager is null when onCreate went to sign-in, and a missing extra leaves the current
        // tab alone. For example, an extra of 2 shows the me tab.
        if (viewPager != null && intent.hasExtra(EXTRA_TAB)) {
            viewPager.setCurrentItem(intent.getIntExtra(EXTRA_TAB, 0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                // recreate runs onCreate again, now with a session, so the tabs get built.
                recreate();
            } else {
                // Any other result, such as backing out of sign-in, closes this screen as well.
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // networkReceiver is set only on the signed-in path, so this one check also covers the
        // EventBus registration and the goods receiver.
        if (networkReceiver != null) {
            EventBus.getDefault().unregister(this);
            unregisterReceiver(networkReceiver);
            unregisterReceiver(goodsReceiver);
        }
        super.onDestroy();
    }
}
