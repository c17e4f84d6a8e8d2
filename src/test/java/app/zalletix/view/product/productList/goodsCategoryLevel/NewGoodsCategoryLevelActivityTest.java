/*
 * Drives NewGoodsCategoryLevelActivity, whose level tabs sit over a ViewPager. Each of its pages
 * holds a goods grid, a sort TabLayout, a pull-to-refresh layout and a brand filter drawer. The
 * helpers reach into the view of the current page through GoodsCategoryPagerAdapter. Because loads
 * are asynchronous, tests know a page has loaded by the server's count of getGoodsList calls. The
 * tests grow the server's goods, break and restore the customer, and then check the ids shown, in
 * order.
 */
package app.zalletix.view.product.productList.goodsCategoryLevel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.zalletix.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.view.productDetail.ProDetailActivity;
import app.zalletix.model.javabean.GoodsBean;
import app.zalletix.a15932.view.shoppingcart.ShoppingCartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods by category against the shop server stand-in: first level 服饰 (101) with 女装 (1011:
 * 连衣裙, T恤) and 男装 (1012: 衬衫) and six goods, of brands 花间集 (2001) and 棉语 (2002, 2005).
 */
@RunWith(RobolectricTestRunner.class)
public class NewGoodsCategoryLevelActivityTest extends ServerTest {
    /**
     * The server call counted to tell when a page has loaded.
     */
    private static final String LIST = "getGoodsList";
    private NewGoodsCategoryLevelActivity activity;

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * Waits for a new list call, then sleeps 300 ms and idles the main looper so the reply posted
     * back gets handled. The tests below pass "0" or null for a level they leave out.
     */
    private void open(String first, String second, String third) throws Exception {
        int lists = server.count(LIST);
        activity = Robolectric.buildActivity(NewGoodsCategoryLevelActivity.class, new Intent().putExtra("firstLevelId", first)
                .putExtra("secondLevelId", second).putExtra("threeLevelId", third)).setup().get();
        await(() -> server.count(LIST) > lists);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.new_goods_category_level_vp);
    }

    /**
     * The view of the fragment at the current pager position.
     */
    private View page() {
        return ((GoodsCategoryPagerAdapter) pager().getAdapter()).getItem(pager().getCurrentItem()).getView();
    }

    private RecyclerView list() {
        return (RecyclerView) page().findViewById(R.id.new_goods_category_level_fragment_main_show_rv);
    }

    /**
     * Local item ids in the adapter's order, which is the order the server sent.
     */
    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (GoodsBean goods : ((GoodsCategoryLevelAdapter) list().getAdapter()).getData()) {
            ids.add(goods.getLocalItemId());
        }
        return ids;
    }

    /**
     * A tab with no text shows as an empty string.
     */
    private List<String> tabs(TabLayout tabLayout) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTabAt(i).getText() == null ? "" : tabLayout.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /**
     * The TabLayout's first child is the strip that holds the tab views, so the position picks
     * which tab view gets the click.
     */
    private void tapSortTab(int position) {
        TabLayout sort = (TabLayout) page().findViewById(R.id.new_goods_category_level_fragment_sort_tl);
        ((ViewGroup) sort.getChildAt(0)).getChildAt(position).performClick();
    }

    /**
     * Runs the drawer's slide: it moves as it is drawn.
     */
    private void settle() {
        // 40 rounds of 50 ms each give 2 s of animation, with the window drawn into a 400x800
        // bitmap after each round.
        View view = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            view.draw(canvas);
        }
    }

    /**
     * Scrolling and idling lay the row out. An unlaid-out position would give null here.
     */
    private View row(int position) {
        list().scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensACategoryWithAllAndItsLevelTabs_theTitleAndItsPage_withoutALevelOnlyAll() throws Exception {
        // Only a first level: its title, All plus its second levels as tabs, and all six of its
        // goods.
        open("101", "0", "0");
        assertEquals("服饰", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        TabLayout levels = (TabLayout) activity.findViewById(R.id.new_goods_category_level_tl);
        assertEquals("[全部, 女装, 男装]", tabs(levels).toString());
        assertEquals("[2001, 2002, 2003, 2005, 2006, 2007]", ids().toString());

        // Only a third level: the title and tabs come from its second level, and the pager sits on
        // that level's tab.
        open("0", "0", "10121");
        assertEquals("男装", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("[全部, 衬衫]", tabs((TabLayout) activity.findViewById(R.id.new_goods_category_level_tl)).toString());
        assertEquals(1, pager().getCurrentItem());
        assertEquals("[2003, 2007]", ids().toString());

        // With no level at all the tab row is hidden, there is a single page, and every one of the
        // 7 goods is listed.
        open(null, "0", null);
        assertFalse(activity.findViewById(R.id.new_goods_category_level_tl).isShown());
        assertEquals(1, pager().getAdapter().getCount());
        assertEquals(7, ids().size());
    }

    @Test
    public void theList_loadsWhenShown_refreshes_loadsMoreToTheEnd_sorts_flipsThePrice_andFiltersByBrand() throws Exception {
        synchronized (server.state()) {
            JSONArray goods = server.state().getJSONArray("goods");
            // Ten copies of the first goods, with ids 2101 to 2110, saleNum i and memberPrice 100
            // + i, giving 16 goods under 101.
            for (int i = 1; i <= 10; i++) {
                goods.put(new JSONObject(goods.getJSONObject(0).toString()).put("localItemId", String.valueOf(2100 + i))
                        .put("saleNum", i).put("memberPrice", 100 + i));
            }
        }
        open("101", "0", "0");
        assertEquals(10, ids().size());
        // Ten rows come back from one call: only the shown page loads.
        assertEquals(1, server.count(LIST));

        // Page 1 loads on first showing. Going back to page 0 doesn't reload it, so the count
        // stays at 2.
        pager().setCurrentItem(1);
        awaitCalls(LIST, 2);
        assertEquals("[2001, 2002, 2005, 2006, 2101, 2102, 2103, 2104, 2105, 2106]", ids().toString());
        pager().setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.count(LIST));

        // A page that fails (the customer is gone from the server) can be tapped again.
        synchronized (server.state()) {
            // With the customer id changed, the next page request fails.
            server.state().getJSONArray("customers").getJSONObject(0).put("customerId", "9999");
        }
        // Scrolling to the last row, the loading row, asks for the next page.
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        awaitCalls(LIST, 3);
        synchronized (server.state()) {
            server.state().getJSONArray("customers").getJSONObject(0).put("customerId", "1001");
        }
        // Tapping the failed loading row asks again, with the customer restored.
        list().getChildAt(list().getChildCount() - 1).performClick();
        awaitCalls(LIST, 4);
        assertEquals(16, ids().size());
        // The end: no loading row any more.
        assertEquals(16, list().getAdapter().getItemCount());

        // A pull starts at the list's top.
        list().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) page().findViewById(R.id.new_goods_category_level_fragment_refresh_srl)).autoRefresh();
        awaitCalls(LIST, 5);
        // A refresh starts over with the first page of 10.
        assertEquals(10, ids().size());

        tapSortTab(1);
        awaitCalls(LIST, 6);
        assertEquals("2002", ids().get(0));
        tapSortTab(2);
        awaitCalls(LIST, 7);
        assertEquals("2110", ids().get(0));
        tapSortTab(3);
        awaitCalls(LIST, 8);
        assertEquals("2007", ids().get(0));
        // A second of main-thread time passes before the same price tab is tapped again, which
        // reverses the order.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        tapSortTab(3);
        awaitCalls(LIST, 9);
        assertEquals("2002", ids().get(0));

        // The fourth tab opens the filter drawer.
        tapSortTab(4);
        DrawerLayout drawer = (DrawerLayout) page().findViewById(R.id.fragment_new_goods_category_level_fragment_root_dl);
        settle();
        View drawerContent = page().findViewById(R.id.new_goods_category_level_fragment_right_drawer_rl);
        assertTrue(drawer.isDrawerOpen(drawerContent));
        ViewGroup brands = (ViewGroup) drawerContent.findViewById(R.id.goods_filter_brands_ll);
        assertEquals("花间集", ((CheckBox) brands.getChildAt(0)).getText().toString());
        // Ticks the second brand, whose goods in this list are 2005 and 2002.
        brands.getChildAt(1).performClick();
        drawerContent.findViewById(R.id.goods_filter_confirm_btn).performClick();
        awaitCalls(LIST, 10);
        settle();
        // Still by price, from the top again: the filter tab reset the flip.
        assertEquals("[2005, 2002]", ids().toString());
        assertFalse(drawer.isDrawerOpen(drawerContent));
    }

    @Test
    public void aRowOpensItsDetail_itsCartButtonAddsTheChosenSku_andTheBadgeFollows_aRowOffSaleSaysSo() throws Exception {
        open("101", "0", "0");
        row(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2002", detail.getStringExtra("itemId"));
        assertEquals("11", detail.getStringExtra("storeId"));

        TextView badge = (TextView) activity.findViewById(R.id.shopping_car_num_tv);
        // The badge starts at the cart count of 5 that the server has for the customer.
        assertEquals("5", badge.getText().toString());
        row(1).findViewById(R.id.item_goods_category_level_add_cart_iv).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sku = ShadowDialog.getLatestDialog();
        ViewGroup values = (ViewGroup) sku.findViewById(R.id.sku_radio_group);
        // Picks the first SKU value before confirming, and the badge then rises to 6.
        values.getChildAt(0).performClick();
        sku.findViewById(R.id.sku_confirm_btn).performClick();
        await(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> "6".equals(badge.getText().toString()));

        // Row 4's stock shortage is told at once. Row 5's goods are off sale, so no cart button
        // shows on it.
        row(4).findViewById(R.id.item_goods_category_level_add_cart_iv).performClick();
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        assertFalse(row(5).findViewById(R.id.item_goods_category_level_add_cart_iv).isShown());

        activity.findViewById(R.id.new_goods_category_shop_cart_view).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollToTopTakesTheListBackToItsFirstRow() throws Exception {
        open("101", "0", "0");
        View top = page().findViewById(R.id.new_goods_category_level_fragment_scroll_top_iv);
        assertFalse(top.isShown());
        // Scrolling 3000 px down brings out the top button. Tapping it hides the button again and
        // returns to position 0.
        list().scrollBy(0, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top.isShown());
        top.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(top.isShown());
        assertEquals(0, ((android.support.v7.widget.GridLayoutManager) list().getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void aPageDroppedWhileItsGoodsLoadGetsNoReply_andLoadsAgainWhenShownAgain() throws Exception {
        // Opening at third level 10112 puts the pager on index 2.
        open("101", "1011", "10112");
        assertEquals(2, pager().getCurrentItem());
        assertEquals("[2002, 2005]", ids().toString());
        int lists = server.count(LIST);
        // 全部 starts loading, and is dropped before its reply lands.
        pager().setCurrentItem(0);
        // Busy-waits until page 0's request reaches the server, then gives the reply 300 ms before
        // leaving that page without idling the main looper.
        while (server.count(LIST) == lists) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        pager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2's list is unchanged by the late reply.
        assertEquals("[2002, 2005]", ids().toString());

        pager().setCurrentItem(0);
        // Showing All again sends a new request, the second since the count was taken.
        awaitCalls(LIST, lists + 2);
        assertEquals("[2001, 2002, 2005, 2006]", ids().toString());
    }
}
