/*
 * Tests the product detail screen by opening ProDetailActivity for seeded items and comparing its
 * views, started intents, toasts and dialogs with the server's JSON state. open records the
 * getProductDetail and getSkuInfo counts, builds the activity, and awaits both counts rising
 * before the looper is idled. tap and confirmSku then drive the footer buttons and the SKU dialog.
 * Between steps the tests edit server.state() under its lock, such as stock, group members, group
 * status and orders, so that the next request meets a different answer. The last test also drives
 * the activity's lifecycle through the kept controller.
 */
package app.zalletix.a15932.view.productDetail;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.sdk.IM.IMManager;
import app.zalletix.a15932.sdk.IM.ImSession;
import app.zalletix.a15932.view.H5.WebPageView;
import app.zalletix.a15932.view.order.orderDetail.OrderDetailNewActivity;
import app.zalletix.a15932.view.shoppingcart.ShoppingCartActivity;
import app.zalletix.view.pay.PayNewActivity;
import app.zalletix.view.shopcart.event.ShopCartEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product detail against the shop server stand-in: dress 2001 (a promotion, sizes S, M and L
 * without stock, in the cart once in M), T-shirt 2002 (collected), family set 2005 (a group buy
 * with group 801 open to join), cardigan 2006 (delisted) and desk 2007 (price on request).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProDetailActivityTest extends ServerTest {
    /**
     * controller is kept so the last test can pause, stop and destroy the activity; detail is
     * always the activity from the latest open.
     */
    private static final String DETAIL = "getProductDetail";
    private ActivityController<ProDetailActivity> controller;
    private ProDetailActivity detail;

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * Both counts are taken before the build, so the await needs one new detail request and one
     * new SKU request. The 300 ms sleep and idle then let the answers reach the views.
     */
    private void open(Intent intent) throws Exception {
        int details = server.count(DETAIL);
        int skus = server.count("getSkuInfo");
        controller = Robolectric.buildActivity(ProDetailActivity.class, intent).setup();
        detail = controller.get();
        await(() -> server.count(DETAIL) > details && server.count("getSkuInfo") > skus);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(String itemId) throws Exception {
        // Every item opened by id uses store "11", which the share and group links below repeat.
        open(new Intent().putExtra("itemId", itemId).putExtra("storeId", "11"));
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return detail.findViewById(id).isShown();
    }

    /**
     * Advances the main looper 600 ms before each click, so consecutive taps are at least that far
     * apart on its clock.
     */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        detail.findViewById(id).performClick();
    }

    /**
     * Returns the live goods row, so edits made through it change later answers.
     */
    private JSONObject goods(String itemId) throws Exception {
        return find(server.state().getJSONArray("goods"), "localItemId", itemId);
    }

    /**
     * optString gives an empty string for a missing key, so rows without that key are skipped
     * instead of throwing.
     */
    private static JSONObject find(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Unlike the order tests' version, this one does not check isShown, so hidden views match too.
     * It matches on prefix, so a short value such as "M" returns the first text of any kind that
     * starts with it.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), text);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Chooses the SKU value in the SKU dialog, sets the count and confirms.
     */
    private void confirmSku(String value, int count) {
        // Fails the test unless the latest dialog is a shown ProDetailSkuDialog. A null value
        // leaves the SKU unchosen. Count n clicks plus n−1 times starting from 1, so count 2 means
        // one click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProDetailSkuDialog && dialog.isShowing());
        if (value != null) {
            find(dialog.getWindow().getDecorView(), value).performClick();
        }
        for (int i = 1; i < count; i++) {
            dialog.findViewById(R.id.sku_count_plus_tv).performClick();
        }
        dialog.findViewById(R.id.sku_confirm_btn).performClick();
    }

    /**
     * Takes the started activity off the queue and returns its page URL.
     */
    private String startedPage() throws Exception {
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity().getStringExtra(WebPageView.EXTRA_URL);
    }

    @Test
    public void opensFromAnOrdersGoods_withItsPicturesPricesPromotionBrandAndFooter() throws Exception {
        OrderDetailNewActivity order = Robolectric.buildActivity(OrderDetailNewActivity.class, new Intent().putExtra("order_id", "300002")).setup().get();
        await(() -> find(order.getWindow().getDecorView(), "碎花雪纺连衣裙") != null);
        View row = find(order.getWindow().getDecorView(), "碎花雪纺连衣裙");
        // Climbs from the goods name to the first ancestor tagged with tag_position, which is the
        // list row whose click opens the product.
        while (row.getTag(R.id.tag_position) == null) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = shadowOf(order).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), opened.getComponent().getClassName());
        open(opened);

        assertEquals("1/3", text(R.id.pro_img_page_tv));
        ((ViewPager) detail.findViewById(R.id.pro_detail_img_vp)).setCurrentItem(1);
        assertEquals("2/3", text(R.id.pro_img_page_tv));
        assertEquals("179.00", text(R.id.tv_pro_current_price));
        assertEquals("¥ 199.00", text(R.id.tv_pro_original_price));
        assertEquals("碎花雪纺连衣裙 夏季新款", text(R.id.pro_detail_title_info_view));
        assertEquals("花间集", text(R.id.brand_name_tv));
        assertEquals("共有商品12件", text(R.id.brand_pro_count_tv));
        assertTrue(shown(R.id.tv_promotion_time_hour));
        String left = text(R.id.tv_promotion_time_hour);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Two seconds of looper time must change the promotion countdown text.
        assertFalse(left.equals(text(R.id.tv_promotion_time_hour)));
        assertTrue(shown(R.id.add_cart_btn) && shown(R.id.buy_btn));
        assertFalse(shown(R.id.sell_out_btn) || shown(R.id.group_buy_ll));
        assertEquals("收藏", text(R.id.collect_tv));
        assertEquals("5", text(R.id.tv_cart_proCount));
        assertEquals("联系导购", text(R.id.guider_alias_tv));
    }

    @Test
    public void theDetailsRefusals_delistedShowsTheItemDisabled_otherwiseTheMessage_andAGroupShortOfStockSaysSo() throws Exception {
        // A delisted item shows a single disabled button, with neither the cart/buy pair nor the
        // group buttons.
        open("2006");
        assertEquals("春季针织开衫", text(R.id.pro_detail_title_info_view));
        assertEquals("已下架", text(R.id.buy_now_btn));
        assertFalse(detail.findViewById(R.id.buy_now_btn).isEnabled());
        assertFalse(shown(R.id.add_cart_buy_ll) || shown(R.id.group_buy_ll));

        // An unknown id shows the empty layout with the server's message and hides the footer.
        open("9999");
        assertTrue(shown(R.id.pro_empty_ll));
        assertEquals("商品不存在", text(R.id.detail_error_info_tv));
        assertFalse(shown(R.id.pro_detail_footer_ll));

        synchronized (server.state()) {
            // A storeCount of 2 on the group item brings up the low-stock hint. Each group button
            // shows its price and label on two lines.
            goods("2005").put("storeCount", 2);
        }
        open("2005");
        assertEquals("库存不足2件", text(R.id.tv_detail_stock_hint));
        assertEquals("¥129.00\n直接购买", text(R.id.group_buy_now_btn));
        assertEquals("¥89.00\n3人团", text(R.id.open_group_btn));
    }

    @Test
    public void collectsAndUncollects() throws Exception {
        open("2002");
        assertEquals("已收藏", text(R.id.collect_tv));
        tap(R.id.collect_rl);
        await(() -> "收藏".equals(text(R.id.collect_tv)));
        // Uncollecting empties the favorites array on the server, and collecting again adds itemId
        // 2002 back as its first entry.
        assertEquals(0, server.state().getJSONArray("favorites").length());
        tap(R.id.collect_rl);
        await(() -> "已收藏".equals(text(R.id.collect_tv)));
        assertEquals("2002", server.state().getJSONArray("favorites").getJSONObject(0).getString("itemId"));
    }

    @Test
    public void addsTheChosenSkuAndCountToTheCart_theBadgeRises_withoutASkuItIsRefused() throws Exception {
        open("2001");
        tap(R.id.add_cart_btn);
        // Confirming with no SKU chosen is refused with a toast.
        confirmSku(null, 1);
        await(() -> "请选择商品规格".equals(ShadowToast.getTextOfLatestToast()));

        tap(R.id.add_cart_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Size L has no stock, so its check box is disabled.
        assertFalse(((CheckBox) find(dialog.getWindow().getDecorView(), "L")).isEnabled());
        confirmSku("M", 2);
        await(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> "7".equals(text(R.id.tv_cart_proCount)));
        // M was in the cart once, so adding two makes quantity 3 on cart row 5001 and takes the
        // badge from 5 to 7.
        assertEquals(3, find(server.state().getJSONArray("cart"), "itemCartId", "5001").getInt("quantity"));

        tap(R.id.add_cart_btn);
        confirmSku("S", 1);
        await(() -> "8".equals(text(R.id.tv_cart_proCount)));
        // S is a new SKU, so it is appended as cart entry 4 with skuId 3001, and the badge becomes
        // 8.
        assertEquals("3001", server.state().getJSONArray("cart").getJSONObject(4).getString("skuId"));
    }

    @Test
    public void buysNowToTheOrderCheck_moreThanTheStockReloadsWithTheMessage() throws Exception {
        open("2001");
        tap(R.id.buy_btn);
        confirmSku("M", 2);
        String page = startedPage();
        assertTrue(page.contains("orderCheck?authToken="));
        // The first order check recorded by the server holds the chosen SKU 3002 with count 2.
        JSONObject check = server.state().getJSONArray("orderChecks").getJSONObject(0);
        assertEquals("3002", check.getString("skuId"));
        assertEquals("2", check.getString("itemCount"));

        tap(R.id.buy_btn);
        synchronized (server.state()) {
            // The stock of M drops to 1 after the dialog is open, so confirming 2 is refused with
            // the remaining count. The detail is then reloaded, which is the second request.
            find(goods("2001").getJSONArray("skus"), "skuId", "3002").put("storeCount", 1);
        }
        confirmSku("M", 2);
        await(() -> "库存不足，仅剩1件".equals(ShadowToast.getTextOfLatestToast()));
        awaitCalls(DETAIL, 2);
    }

    @Test
    public void aGroupItem_buysAlone_joinsTheOpenGroup_andEachRefusalOfTheJoinIsSaid() throws Exception {
        open("2005");
        tap(R.id.group_buy_now_btn);
        confirmSku("大人款", 1);
        startedPage();
        // Buying the group item alone sends no groupActivityId.
        assertFalse(server.state().getJSONArray("orderChecks").getJSONObject(0).has("groupActivityId"));

        tap(R.id.open_group_btn);
        confirmSku("儿童款", 1);
        // Joining group 801 puts activity 61 and head 801 in the check link, with SKU 3011 for the
        // second style.
        assertTrue(startedPage().endsWith("orderCheck?itemId=2005&skuId=3011&itemCount=1&storeId=11&groupActivityId=61&groupHeadDetailId=801"));

        JSONObject group = find(server.state().getJSONArray("groups"), "groupHeadDetailId", "801");
        synchronized (server.state()) {
            // With 1001 already among 801's members, joining is refused with a toast.
            group.put("members", new JSONArray().put("1002").put("1001"));
        }
        tap(R.id.open_group_btn);
        confirmSku("儿童款", 1);
        await(() -> "您已参与该团！".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (server.state()) {
            group.put("members", new JSONArray().put("1002"));
            // Appends group 803, which 1001 is in and which is still open. Joining 801 then brings
            // up a dialog closed by its acknowledge button.
            server.state().getJSONArray("groups").put(new JSONObject().put("groupHeadDetailId", "803").put("groupId", "g803")
                    .put("groupActivityId", "61").put("members", new JSONArray().put("1001")).put("status", 0));
        }
        tap(R.id.open_group_btn);
        confirmSku("儿童款", 1);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_known) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_known).performClick();

        synchronized (server.state()) {
            // Index 2 is the group just appended. The unpaid order for activity 61 that replaces
            // it turns the join into a dialog whose pay button starts PayNewActivity.
            server.state().getJSONArray("groups").remove(2);
            server.state().getJSONArray("orders").put(new JSONObject().put("tid", "300009").put("orderNo", "DD20250615100000009")
                    .put("customerId", "1001").put("orderStatus", 1).put("groupActivityId", "61"));
        }
        tap(R.id.open_group_btn);
        confirmSku("儿童款", 1);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_pay) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_pay).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayNewActivity.class.getName(), pay.getComponent().getClassName());

        synchronized (server.state()) {
            // Status 1 on group 801 makes the join refuse with its own toast.
            group.put("status", 1);
        }
        tap(R.id.open_group_btn);
        confirmSku("儿童款", 1);
        await(() -> "该团已结束，您可直接开团~".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (server.state()) {
            // A groupEndTime in the past wins even with the group open again, and the join is
            // refused with another toast.
            goods("2005").put("groupEndTime", "2020-01-01 00:00:00");
            group.put("status", 0);
        }
        tap(R.id.open_group_btn);
        confirmSku("儿童款", 1);
        await(() -> "活动已结束~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensANewGroup_theServersRefusalsShowTheirTips_inAGroupItShowsAndInvites() throws Exception {
        synchronized (server.state()) {
            // Closing 801 and adding an unpaid order for activity 61 makes the server refuse to
            // open a new group; its tip shows in a message dialog.
            find(server.state().getJSONArray("groups"), "groupHeadDetailId", "801").put("status", 1);
            server.state().getJSONArray("orders").put(new JSONObject().put("tid", "300009").put("orderNo", "DD20250615100000009")
                    .put("customerId", "1001").put("orderStatus", 1).put("groupActivityId", "61"));
        }
        open("2005");
        tap(R.id.open_group_btn);
        confirmSku("大人款", 1);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("您有该活动未支付的拼团订单，请先支付", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        synchronized (server.state()) {
            // Status 6 on that order lets the new group go ahead, and the check carries
            // groupActivityId 61.
            find(server.state().getJSONArray("orders"), "tid", "300009").put("orderStatus", 6);
        }
        tap(R.id.open_group_btn);
        confirmSku("大人款", 1);
        assertTrue(startedPage().contains("orderCheck?authToken="));
        assertEquals("61", server.state().getJSONArray("orderChecks").getJSONObject(0).getString("groupActivityId"));

        synchronized (server.state()) {
            // With 1001 a member of open group 801, the two group buttons turn into view-my-group
            // and invite. The invite link reports surplusNum=1.
            find(server.state().getJSONArray("groups"), "groupHeadDetailId", "801").put("status", 0).put("members", new JSONArray().put("1002").put("1001"));
        }
        open("2005");
        assertEquals("查看我的团", text(R.id.group_buy_now_btn));
        assertEquals("邀请好友", text(R.id.open_group_btn));
        tap(R.id.group_buy_now_btn);
        assertTrue(startedPage().endsWith("groupDetail?groupDetailId=801&status=1"));
        tap(R.id.open_group_btn);
        assertTrue(startedPage().endsWith("groupInvite?groupDetailId=801&surplusNum=1&storeId=11"));
    }

    @Test
    public void theFooterAndTitle_cartOpensTheCart_priceDiscussCalls_shareHandsOnTheLink_contactOpensTheChat_backCloses() throws Exception {
        // Before the item has come, the footer and the share wait.
        synchronized (server.state()) {
            detail = Robolectric.buildActivity(ProDetailActivity.class, new Intent().putExtra("itemId", "2007").putExtra("storeId", "11")).setup().get();
            detail.findViewById(R.id.cart_rl).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            detail.findViewById(R.id.iv_share).performClick();
        }
        // Neither the cart click nor the share click before the item loaded started an activity.
        assertNull(shadowOf(detail).getNextStartedActivity());

        open("2007");
        // The description web view loads pageDetail for item 2007 with itemType 1.
        assertEquals(server.getBaseUrl() + "pageDetail?itemId=2007&itemType=1", shadowOf((WebView) detail.findViewById(R.id.pro_detail_web_view)).getLastLoadedUrl());
        assertTrue(shown(R.id.price_discuss_ll));
        assertEquals("价格面议", text(R.id.price_discuss_tv1));
        tap(R.id.price_discuss_ll);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("拨打商家客服电话", ((TextView) call.findViewById(R.id.confirm_dialog_top_title_tv)).getText().toString());
        assertEquals("400-820-1688", ((TextView) call.findViewById(R.id.confirm_dialog_title_tv)).getText().toString());
        // CALL_PHONE is granted before confirming, so the dialog's confirm starts ACTION_CALL with
        // the service number as a tel: URI.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        call.findViewById(R.id.confirm_dialog_right_tv).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-820-1688", dial.getDataString());

        tap(R.id.cart_rl);
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        tap(R.id.iv_share);
        // Sharing starts a chooser whose EXTRA_INTENT wraps an ACTION_SEND. The text of that send
        // ends with a line holding the item link with shareAgentId 1001 and storeId 11.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + server.getBaseUrl() + "businessItemDetail?businessItemId=2007&itemType=1&shareAgentId=1001&app=1&storeId=11"));

        tap(R.id.contact_guider_rl);
        // Contacting the guide opens the conversation for the guide's IM account, with the item
        // title as the chat title.
        assertEquals("im_g21", IMManager.getInstance().getConversation().getImAccount());
        assertEquals("定制实木办公桌", ImSession.getChatParams().getTitle());

        tap(R.id.rlBack);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void busEvents_aCartChangeRefreshesTheBadge_theGroupCountdownsEndReloadsTheItem_aClosedPageHearsNoMore() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        synchronized (server.state()) {
            // The group ends 5 s from now, formatted in the same pattern the server state uses.
            goods("2005").put("groupEndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(end)));
        }
        open("2005");
        synchronized (server.state()) {
            // Raising cart row 5003 to quantity 4 and posting ShopCartEvent makes the badge read 8
            // again.
            find(server.state().getJSONArray("cart"), "itemCartId", "5003").put("quantity", 4);
        }
        EventBus.getDefault().post(new ShopCartEvent());
        await(() -> "8".equals(text(R.id.tv_cart_proCount)));

        // The server's clock passes the end before the page's does.
        Thread.sleep(end + 1000 - System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        // Six seconds of looper time after the real end give exactly one reload, the second detail
        // request. A further 4 s of looper time plus 500 ms of real time must not add a third.
        awaitCalls(DETAIL, 2);
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        Thread.sleep(500);
        assertEquals(2, server.count(DETAIL));

        // Once destroyed through the controller, the page must ignore the refresh event on the
        // bus, so the detail count stays at 2.
        controller.pause().stop().destroy();
        EventBus.getDefault().post("ACTION_REFRESH_PRODETAILINFO");
        Thread.sleep(500);
        assertEquals(2, server.count(DETAIL));
    }
}
