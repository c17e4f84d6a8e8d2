/*
 * Puts two pages in a ViewPager, online orders first and store orders second, and ties a TabLayout
 * to it so the tabs take the page titles. No current item is set here, so the pager starts on the
 * online orders.
 */
package app.zalletix.a15932.view.order.orderList;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15932.R;

/**
 * The customer's orders: the online orders (their tab from EXTRA_ORDER_TAB_ID) and the store
 * purchases.
 */
public class OrdersActivity extends BaseActivity {
    /**
     * The array length is the page count, so a title added here needs a matching branch in
     * getItem.
     */
    private static final String[] TITLES = {"线上订单", "门店订单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        ViewPager pager = (ViewPager) findViewById(R.id.orders_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the store orders fragment; FragmentPagerAdapter
                // calls this only when a page has no fragment yet.
                return position == 0 ? new OrdersOnlineFragment() : new OrdersOfflineFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.orders_tab_layout)).setupWithViewPager(pager);
    }
}
