/*
 * Tests the home tab of MainActivity, whose list sits inside a SmartRefreshLayout, along with
 * TemplateActivity, the goods screen the footer opens, and NetworkReceiver, all against the server
 * that ServerTest provides. Each test signs in, opens a screen and waits with awaitRows. awaitRows
 * polls until the server has counted exactly the expected number of home-data calls, the adapter
 * holds enough items, no refresh is spinning and no dialog is showing. openHome resets the
 * controller, list and refreshLayout fields, and the template test repoints list and refreshLayout
 * at each TemplateActivity, so every helper works on the latest screen. Network state is set
 * through the ConnectivityManager shadow, and a pull is faked with raw touch events.
 */
package app.zalletix.view.homepage.newmain.multpage;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.common.tips.NetworkTips;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.view.MainActivity;
import app.zalletix.a15932.view.homepage.TemplateActivity;
import app.zalletix.a15932.view.productDetail.ProDetailActivity;
import app.zalletix.view.product.productList.goodsCategoryLevel.GoodsCategoryLevelAdapter;
import app.zalletix.view.product.productList.goodsCategoryLevel.NewGoodsCategoryLevelActivity;
import app.zalletix.view.homepage.newmain.network.NetworkReceiver;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab of MainActivity against the shop server stand-in (12 home modules, 10 a page).
 */
@RunWith(RobolectricTestRunner.class)
public class MultHomePageFragmentTest extends ServerTest {
    /**
     * The server counts calls by this name, and the tests assert those counts as exact request
     * totals.
     */
    private static final String CALL = "requestHomePageData";
    private ActivityController<MainActivity> controller;
    private RecyclerView list;
    private SmartRefreshLayout refreshLayout;

    private void openHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        list = (RecyclerView) controller.get().findViewById(R.id.home_mult_page_rv);
        refreshLayout = (SmartRefreshLayout) controller.get().findViewById(R.id.home_mult_page_srl);
    }

    private void awaitRows(int rows, int calls) throws Exception {
        // The call count must be equal, not at least, so one request more than expected keeps the
        // condition false. The loading-dialog and spinner checks make the wait last until the
        // screen has settled.
        await(() -> server.count(CALL) == calls && list.getAdapter().getItemCount() >= rows && !refreshLayout.isRefreshing() && !loadingShows());
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so this gives the titles of rows on screen. Rows
        // without the title view, such as the footer, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.home_data_title_tv);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * The text of the list's last row, once the list is scrolled to its end.
     */
    private String lastRowText() {
        // Scrolls first and then runs the looper so the last row is laid out. The loop then
        // follows first children down to a leaf, which must be a TextView. An empty ViewGroup
        // gives null, which returns an empty string.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        while (last instanceof ViewGroup) {
            last = ((ViewGroup) last).getChildAt(0);
        }
        return last == null ? "" : ((TextView) last).getText().toString();
    }

    private void setNetwork(boolean connected, int type, int subType) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The last two arguments are the available and connected flags, and both follow connected.
        // The type and subtype are what NetworkReceiver reads.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, subType, connected, connected));
    }

    private void pull() {
        // All three events share one down time. The finger goes down at y 100, moves to 300 and
        // lifts at 400, which is a downward drag of 300 pixels that starts a refresh.
        long now = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean loadingShows() {
        // A dialog that was shown and then dismissed does not count as loading.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void showsTheCachedPageFirstThenTheNetworkPage_andOfflineTheCacheWithATip() throws Exception {
        signIn();
        openHome();
        // The first page holds 10 of the 12 modules, and one call loads it.
        awaitRows(10, 1);
        assertEquals("新人专享 满99减20", shownTitles().get(0));
        // The title is changed after the first load, so a later screen shows the old title only if
        // it read it from the cache.
        synchronized (server.state()) {
            server.state().getJSONArray("homeModules").getJSONObject(0).put("title", "年货节 全场8折");
        }
        controller.pause().stop().destroy();

        openHome();
        // This is read before any wait. Right after setup, the list already holds the cached page
        // with the old title.
        assertEquals("新人专享 满99减20", shownTitles().get(0));
        awaitRows(10, 2);
        assertEquals("年货节 全场8折", shownTitles().get(0));
        assertFalse(loadingShows());
        controller.pause().stop().destroy();

        setNetwork(false, ConnectivityManager.TYPE_WIFI, 0);
        openHome();
        // Wall-clock time passes and the looper is run before the check. The call count stays at
        // 2, so opening offline sent no request.
        Thread.sleep(700);
        idle();
        assertEquals(NetworkTips.NO_NETWORK, ShadowToast.getTextOfLatestToast());
        assertEquals("年货节 全场8折", shownTitles().get(0));
        assertFalse(loadingShows());
        assertEquals(2, server.count(CALL));
        // A pull offline stops its spinner.
        pull();
        idle();
        assertFalse(refreshLayout.isRefreshing());
        assertFalse(loadingShows());
    }

    @Test
    public void pullToRefreshInsideTheCacheWindowOnlyStopsTheSpinner_outsideItReloads() throws Exception {
        signIn();
        openHome();
        awaitRows(10, 1);
        // The pull comes right after a load, inside the refresh window, so no new call is made and
        // the count stays at 1.
        pull();
        idle();
        assertFalse(refreshLayout.isRefreshing());
        assertEquals(1, server.count(CALL));
        controller.pause().stop().destroy();

        synchronized (server.state()) {
            // A window of 0 minutes puts every later pull outside it. The next open then loads
            // again, and the next pull reloads.
            server.state().getJSONObject("business").put("homeRefreshMinutes", 0);
            server.state().getJSONArray("homeModules").getJSONObject(0).put("title", "年货节 全场8折");
        }
        signIn();
        openHome();
        awaitRows(10, 2);
        assertEquals("年货节 全场8折", shownTitles().get(0));
        synchronized (server.state()) {
            server.state().getJSONArray("homeModules").getJSONObject(0).put("title", "元宵特惠");
        }
        pull();
        awaitRows(10, 3);
        assertEquals("元宵特惠", shownTitles().get(0));
    }

    @Test
    public void loadMoreAppendsTheNextPageOnlyOnSuccess_andEndsWithTheFooterOverSixItems() throws Exception {
        signIn();
        openHome();
        awaitRows(10, 1);
        // With the server down, the load-more request fails and the list ends with a retry row.
        server.stop();
        await(() -> "加载失败，点击重试".equals(lastRowText()));
        // 11 is the 10 modules plus the failure row.
        assertEquals(11, list.getAdapter().getItemCount());

        // The new server counts its calls from zero, so the count of 1 below is the retry alone.
        server = ShopServer.start();
        list.getChildAt(list.getChildCount() - 1).performClick();
        String footer = controller.get().getString(R.string.home_more_goods);
        await(() -> footer.equals(lastRowText()));
        assertEquals(1, server.count(CALL));
        // 13 is all 12 modules plus the footer row. The footer is added because the list holds
        // more than six items.
        assertEquals(13, list.getAdapter().getItemCount());
        List<String> titles = shownTitles();
        assertEquals("清仓特价", titles.get(titles.size() - 1));
    }

    @Test
    public void theFooterOpensTheGoodsScreenWithAllGoods_whoseRowOpensTheDetail() throws Exception {
        signIn();
        openHome();
        awaitRows(10, 1);
        String footer = controller.get().getString(R.string.home_more_goods);
        await(() -> footer.equals(lastRowText()));
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        idle();
        Intent goods = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewGoodsCategoryLevelActivity.class.getName(), goods.getComponent().getClassName());

        NewGoodsCategoryLevelActivity screen = Robolectric.buildActivity(NewGoodsCategoryLevelActivity.class, goods).setup().get();
        // The screen makes one goods request. The sleep and idle let its result reach the tab
        // layout and the adapter before they are read.
        await(() -> server.count("getGoodsList") == 1);
        Thread.sleep(300);
        idle();
        TabLayout levels = (TabLayout) screen.findViewById(R.id.new_goods_category_level_tl);
        assertEquals("全部", levels.getTabAt(0).getText().toString());
        // Opened from the footer, the screen has only the "all" tab.
        assertEquals(1, levels.getTabCount());
        RecyclerView goodsList = (RecyclerView) screen.findViewById(R.id.new_goods_category_level_fragment_main_show_rv);
        assertEquals(7, ((GoodsCategoryLevelAdapter) goodsList.getAdapter()).getData().size());
        goodsList.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the id of the first goods row as the itemId extra.
        assertEquals("2001", detail.getStringExtra("itemId"));
    }

    @Test
    public void aPageOfSixOrFewerEndsWithoutFooterOrLoadMoreRow() throws Exception {
        synchronized (server.state()) {
            JSONArray modules = server.state().getJSONArray("homeModules");
            // Cuts the modules down to 6 from the end. A first page of 6 or fewer gets neither a
            // footer nor a load-more row, so the count is exactly 6.
            while (modules.length() > 6) {
                modules.remove(modules.length() - 1);
            }
        }
        signIn();
        openHome();
        awaitRows(6, 1);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollToTopGoesBackUp_aSecondTapWithinASecondIsIgnored() throws Exception {
        signIn();
        openHome();
        awaitRows(10, 1);
        View top = controller.get().findViewById(R.id.home_mult_page_fab_iv);
        // The button is hidden at the top of the list and appears only after a scroll.
        assertEquals(View.GONE, top.getVisibility());
        list.scrollToPosition(9);
        await(() -> top.getVisibility() == View.VISIBLE);
        top.performClick();
        idle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, top.getVisibility());

        list.scrollToPosition(9);
        await(() -> top.getVisibility() == View.VISIBLE);
        // This tap comes within a second of the previous one and is ignored, so the list stays
        // scrolled. After the 1100 ms sleep, the same tap works.
        top.performClick();
        idle();
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        Thread.sleep(1100);
        top.performClick();
        idle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void mainActivityHearsNetworkChanges_theReceiverReportsTheType() throws Exception {
        signIn();
        openHome();
        setNetwork(false, ConnectivityManager.TYPE_WIFI, 0);
        controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(NetworkTips.NO_NETWORK, ShadowToast.getTextOfLatestToast());

        final int[] reported = {-1};
        NetworkReceiver receiver = new NetworkReceiver();
        receiver.setListener(type -> reported[0] = type);
        // Each row is a network type, a subtype and the expected code. A type of -1 is set as
        // disconnected type 0, and the receiver reports 0 for it.
        int[][] networks = {{ConnectivityManager.TYPE_WIFI, 0, 1}, {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, 2},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 3}, {-1, 0, 0}};
        for (int[] network : networks) {
            setNetwork(network[0] >= 0, Math.max(network[0], 0), network[1]);
            receiver.onReceive(controller.get(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertEquals(network[2], reported[0]);
        }
        // A 3G network keeps the code reported last.
        setNetwork(true, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        receiver.onReceive(controller.get(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(0, reported[0]);
    }

    @Test
    public void aTemplateShowsItsOwnModules() throws Exception {
        signIn();
        // Each pair is a template id and the titles its screen must show, written as List.toString
        // prints them.
        String[][] templates = {{"3", "[母婴专场, 奶粉满减]"}, {"7", "[家电焕新]"}};
        for (int i = 0; i < templates.length; i++) {
            TemplateActivity screen = Robolectric.buildActivity(TemplateActivity.class,
                    new Intent().putExtra(TemplateActivity.EXTRA_TEMPLATE_ID, templates[i][0])).setup().get();
            // The helpers read these fields, so they are pointed at each new template screen.
            list = (RecyclerView) screen.findViewById(R.id.home_mult_page_rv);
            refreshLayout = (SmartRefreshLayout) screen.findViewById(R.id.home_mult_page_srl);
            // Calls add up on the same server, so the i-th template waits for a total of i+1
            // home-data calls.
            awaitRows(1, i + 1);
            assertEquals(templates[i][1], shownTitles().toString());
        }
    }
}
