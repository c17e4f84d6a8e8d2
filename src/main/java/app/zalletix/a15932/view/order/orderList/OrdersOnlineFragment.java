/*
 * Shows online orders as swipeable tabs. A ViewPager gets one child fragment per tab from the
 * inner adapter, and a tab strip is bound to that pager. The first tab shown comes from the
 * hosting activity's intent. While the view exists, a broadcast receiver on the activity can
 * switch tabs. The titles and dataTypes arrays are matched by index: titles sets the tab count and
 * labels, and dataTypes gives the value handed to each tab's child fragment.
 */
package app.zalletix.a15932.view.order.orderList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.a15932.R;

import com.u1city.androidframe.customView.PagerSlidingTabStrip;

public class OrdersOnlineFragment extends Fragment {

    private ViewPager onLineViewPager;
    private PagerSlidingTabStrip onLineStrip;
    /**
     * Its length is the page count and the upper bound for tab indexes that arrive by broadcast.
     */
    private String[] titles = {"全部", "待付款", "待发货", "已发货"};
    /**
     * Indexed by the same position as titles, so it needs at least as many entries as titles or
     * getItem fails.
     */
    private int[] dataTypes = {0, 1, 3, 5};

    /**
     * Kept so onDestroyView can unregister this same instance; null means nothing is registered.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Only valid after onCreateView, because the pager field is null before then.
     */
    public int getCurrentItem() {
        return onLineViewPager.getCurrentItem();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_on_line_orders, null);
        initViewPage(v);
        registerReceiver();
        return v;
    }

    private void registerReceiver() {
        // onDestroyView resets the field to null, so each newly created view registers a fresh
        // receiver.
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("ACTION_CHANGE_ORDER_TAB".equals(intent.getAction())) {
                        int orderTabIdx = intent.getIntExtra("EXTRA_ORDER_TAB_ID", -1);
                        // A missing extra defaults to -1 and is ignored; with four titles, an
                        // index of 4 is ignored too.
                        if (orderTabIdx >= 0 && orderTabIdx < titles.length) {
                            onLineViewPager.setCurrentItem(orderTabIdx);
                        }
                    }
                }
            };

            getActivity().registerReceiver(broadcastReceiver,
                    new IntentFilter("ACTION_CHANGE_ORDER_TAB"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    private void initViewPage(View v) {
        onLineViewPager = (ViewPager) v.findViewById(R.id.activity_orders_viewpager);
        // With four tabs, a limit of 4 keeps every page alive, so switching tabs does not recreate
        // child fragments.
        onLineViewPager.setOffscreenPageLimit(4);
        OrderFragmentPagerAdapter adapter = new OrderFragmentPagerAdapter(getChildFragmentManager());
        onLineViewPager.setAdapter(adapter);

        onLineStrip = (PagerSlidingTabStrip) v.findViewById(R.id.activity_orders_tabstrip);
        onLineStrip.setViewPager(onLineViewPager);

        //默认选中指定tab项
        int currentTabId = getActivity().getIntent().getIntExtra("EXTRA_ORDER_TAB_ID", 0);
        onLineViewPager.setCurrentItem(currentTabId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private class OrderFragmentPagerAdapter extends FragmentPagerAdapter {

        public OrderFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position;
            // e.g. position 2 builds a child with data type 3.
            return OrdersOnlineChildFragment.newInstance(dataTypes[position]);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }
    }
}
