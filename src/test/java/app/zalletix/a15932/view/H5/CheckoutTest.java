/*
 * Drives checkout end to end against the shop server. Each test signs in, opens a screen whose tap
 * starts the web screen, and fetches the page that screen's WebView was given. It then follows the
 * page's links with plain fetches, after checking that the web screen's client keeps them. Orders
 * are read back from the server's state under its lock and copied, so asserts run on a snapshot.
 */
package app.zalletix.a15932.view.H5;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.presenter.H5.AndroidClickJsHandler;
import app.zalletix.a15932.view.MainActivity;
import app.zalletix.a15932.view.productDetail.ProDetailActivity;
import app.zalletix.a15932.view.shoppingcart.ShoppingCartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout through the shop server's pages: the order check (its lines, address and total) and
 * the cashier, whose first load makes the order. The page's part is played from the served page:
 * its links are followed through the web screen's WebViewClient, its pay links call the bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CheckoutTest extends ServerTest {
    /**
     * The web screen opened last by openWeb; follow and the bridge call in the first test use its
     * WebView, so openWeb must run before them.
     */
    private WebPageView web;

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * Polls the main looper until the activity has started another one; peeking leaves the intent
     * queued, so getNextStartedActivity can still take it.
     */
    private static Intent started(Activity activity) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The web screen of the intent, and the page it loads.
     */
    private String openWeb(Intent intent) throws Exception {
        web = Robolectric.buildActivity(WebPageView.class, intent).setup().get();
        // The shadow only records the address the WebView was asked to load, so the page itself is
        // fetched from the server at that address.
        return fetch(shadowOf((WebView) web.findViewById(R.id.web_page_wv)).getLastLoadedUrl());
    }

    /**
     * Follows the page's link: the web screen keeps it, and its WebView loads it.
     */
    private String follow(String page, String regex) throws Exception {
        Matcher link = Pattern.compile(regex).matcher(page);
        // The regex's first group must capture the link, and a page without a match fails with the
        // regex as the message.
        assertTrue(regex, link.find());
        WebView view = (WebView) web.findViewById(R.id.web_page_wv);
        // false means the web screen lets its own WebView load the link instead of handing it to a
        // native screen, which is what a checkout page's link must do.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
        return fetch(link.group(1));
    }

    private String submit(String orderCheck) throws Exception {
        // The submit link is the href of the element whose id is submit, read up to the next
        // quote.
        return follow(orderCheck, "id=\"submit\" href=\"([^\"]+)\"");
    }

    private JSONArray orders() throws Exception {
        // Read under the state's lock, as every touch of it here is, and copied by reparsing its
        // text, so the caller holds a snapshot.
        synchronized (server.state()) {
            return new JSONArray(server.state().getJSONArray("orders").toString());
        }
    }

    private JSONObject order(String orderNo) throws Exception {
        JSONArray orders = orders();
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("orderNo").equals(orderNo)) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The order number is the run of word characters after the cashier's 订单号： label, and the test
     * fails if the page has none.
     */
    private static String orderNo(String cashier) {
        Matcher no = Pattern.compile("订单号：(\\w+)").matcher(cashier);
        assertTrue(no.find());
        return no.group(1);
    }

    /**
     * Cart settle with 500.0 on the account. Lines of 199.00 + 2 × 69.00 = 337.00, less the 30.00
     * reduction, give 307.00. The cashier's first load makes the order with status 1. Paying by
     * balance from the member centre later moves it to status 3 and leaves 500 − 307 = 193 on the
     * account.
     */
    @Test
    public void theCartsSettleMakesTheOrderAtTheCashier_thirdPartyCancelled_thenPaidByBalanceFromTheMemberCentre() throws Exception {
        synchronized (server.state()) {
            server.state().getJSONArray("customers").getJSONObject(0).put("accountAmount", 500.0);
        }
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // Waits for the cart screen's one refresh call and its reply before tapping settle.
        awaitCalls("refreshShoppingCart", 1);
        cart.findViewById(R.id.settle_btn).performClick();
        String check = openWeb(started(cart));
        assertTrue(check, check.contains("碎花雪纺连衣裙 夏季新款 尺码:M ×1 ¥199.00"));
        assertTrue(check.contains("纯棉圆领短袖T恤 颜色:白色 ×2 ¥69.00"));
        assertTrue(check.contains("李小雨 13800000001 上海市上海市静安区南京西路1266号恒隆广场2座1201室"));
        assertTrue(check.contains("满减：-¥30.00"));
        assertTrue(check.contains("合计：¥307.00"));

        String cashier = submit(check);
        JSONObject order = order(orderNo(cashier));
        assertTrue(cashier.contains("应付金额：¥307.00"));
        // Status 1 is the order still to pay, which the test checks again after the cancelled
        // payment.
        assertEquals(1, order.getInt("orderStatus"));
        assertEquals("静安旗舰店", order.getString("storeName"));
        assertEquals(307.0, order.getDouble("payment"), 1e-9);
        assertEquals(2, order.getJSONArray("itemList").length());
        assertEquals("3004", order.getJSONArray("itemList").getJSONObject(1).getString("skuId"));
        assertEquals(2, order.getJSONArray("itemList").getJSONObject(1).getInt("num"));
        // Neither id is left anywhere in the cart's JSON text once the order is made.
        synchronized (server.state()) {
            assertFalse(server.state().getJSONArray("cart").toString().contains("\"5001\""));
            assertFalse(server.state().getJSONArray("cart").toString().contains("\"5002\""));
        }

        // The page's third-party pay: cancelled, the order stays to pay.
        Matcher pay = Pattern.compile("clickOnAndroid\\((2),'(\\w+)'\\)").matcher(cashier);
        // The cashier's pay link carries the bridge's code and the order number, and the bridge is
        // then called with them as the page's script would.
        assertTrue(pay.find());
        ((AndroidClickJsHandler) shadowOf((WebView) web.findViewById(R.id.web_page_wv)).getJavascriptInterface("android"))
                .clickOnAndroid(Integer.parseInt(pay.group(1)), pay.group(2));
        await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order(order.getString("orderNo")).getInt("orderStatus"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        awaitCalls("getCustomerMineInfo", 1);
        // 300001, then the new order.
        payFromToPayTile(main, 1);
        // The balance payment's answer lands later, so the order's status is polled.
        await(() -> order(order.getString("orderNo")).getInt("orderStatus") == 3);
        synchronized (server.state()) {
            assertEquals(193.0, server.state().getJSONArray("customers").getJSONObject(0).getDouble("accountAmount"), 1e-9);
        }
    }

    /**
     * Buy now for item 2001 at store 11. The first SKU, raised to a count of 2, reaches the order
     * check as one line at 199.00 with a total of 368.00, which is 30.00 under 2 × 199.00.
     * Submitting makes an order for SKU 3001 with num 2 and that payment.
     */
    @Test
    public void buyNowsOrderCheckShowsItsLine_andTheSubmitMakesTheOrder() throws Exception {
        ProDetailActivity detail = Robolectric.buildActivity(ProDetailActivity.class, new Intent().putExtra("itemId", "2001")
                .putExtra("storeId", "11")).setup().get();
        awaitCalls("getSkuInfo", 1);
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        detail.findViewById(R.id.buy_btn).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sku_radio_group)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sku_count_plus_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sku_confirm_btn).performClick();
        String check = openWeb(started(detail));
        assertTrue(check, check.contains("碎花雪纺连衣裙 夏季新款 尺码:S ×2 ¥199.00"));
        assertTrue(check.contains("合计：¥368.00"));

        JSONObject order = order(orderNo(submit(check)));
        assertEquals(1, order.getJSONArray("itemList").length());
        assertEquals("3001", order.getJSONArray("itemList").getJSONObject(0).getString("skuId"));
        assertEquals(2, order.getJSONArray("itemList").getJSONObject(0).getInt("num"));
        assertEquals(368.0, order.getDouble("payment"), 1e-9);
    }

    /**
     * A seeded order check for token t-1 (customer 1001, SKU 3004, count 1) is submitted twice.
     * Both submits show the same order number and add only one order, paid 69.00. A cashier
     * address with the unseeded token t-2 shows 订单已失效 and adds none.
     */
    @Test
    public void aTokenSubmittedTwiceMakesOneOrder_anUnknownOneNone() throws Exception {
        synchronized (server.state()) {
            // Replaces all of the server's order checks with this one token's, so the check page
            // is built from it.
            server.state().put("orderChecks", new JSONArray().put(new JSONObject().put("authToken", "t-1").put("customerId", "1001")
                    .put("skuId", "3004").put("itemCount", "1")));
        }
        int before = orders().length();
        String check = openWeb(new Intent().putExtra(WebPageView.EXTRA_URL, server.getBaseUrl() + "pay/orderCheck?authToken=t-1"));
        String first = orderNo(submit(check));
        assertEquals(first, orderNo(submit(check)));
        assertEquals(before + 1, orders().length());
        assertEquals(69.0, order(first).getDouble("payment"), 1e-9);

        String unknown = fetch(server.getBaseUrl() + "pay/payOrder?authToken=t-2");
        assertTrue(unknown.contains("订单已失效"));
        assertEquals(before + 1, orders().length());
    }
}
