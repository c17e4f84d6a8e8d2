/*
 * Exercises the web screen against the shop server. Each test signs in and opens the screen on an
 * address; it then plays the page's side by calling the WebViewClient's hooks and the android and
 * local_obj JavaScript bridges directly. Results are read from started intents, the screen's
 * views, its result code, shown dialogs and the server's call counts and state. Because open
 * replaces both screen and controller, the helpers web, started, text and share act on the screen
 * held in the field, normally the one opened last.
 */
package app.zalletix.a15932.view.H5;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.presenter.H5.AndroidClickJsHandler;
import app.zalletix.a15932.presenter.H5.WebSourceJsHandler;
import app.zalletix.a15932.view.MainActivity;
import app.zalletix.a15932.view.customer.ModifyPayPwdActivity;
import app.zalletix.a15932.view.customer.MyWalletActivity;
import app.zalletix.a15932.view.homepage.TemplateActivity;
import app.zalletix.a15932.view.integral.IntegralParadiseActivity;
import app.zalletix.a15932.view.liveShow.LiveShowPlayActivity;
import app.zalletix.a15932.view.login.LoginActivity;
import app.zalletix.a15932.view.order.orderDetail.OrderDetailNewActivity;
import app.zalletix.a15932.view.order.orderList.OrdersActivity;
import app.zalletix.a15932.view.productDetail.ProDetailActivity;
import app.zalletix.a15932.view.shoppingcart.CartEvent;
import app.zalletix.a15932.view.shoppingcart.ShoppingCartActivity;
import app.zalletix.view.pay.PayNewActivity;
import paysdk.PaySdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screen over the shop server's pages; the page's part (its scripts) is played by calling
 * the bridges as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageViewTest extends ServerTest {
    /**
     * The tests build pay, pay-result and cashier addresses from this order number and expect it
     * back in the order-detail intents.
     */
    private static final String ORDER_NO = "DD20250610102000001";
    /**
     * Controller of the screen opened last, kept so tests can pause, resume or stop that screen.
     */
    private ActivityController<WebPageView> controller;
    private WebPageView screen;

    /**
     * Hears the cart's refresh.
     */
    public static class CartListener {
        /**
         * Counted from registration on; each test starts on a new default bus, so posts from
         * earlier tests are not counted.
         */
        int refreshes;

        @Subscribe
        public void onEvent(CartEvent event) {
            refreshes++;
        }
    }

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * Setup runs the screen through create, start and resume, so a page that the screen hands to a
     * native screen has already started that screen on return.
     */
    private WebPageView open(String page) {
        Intent intent = new Intent().putExtra(WebPageView.EXTRA_URL, server.getBaseUrl() + page);
        controller = Robolectric.buildActivity(WebPageView.class, intent).setup();
        screen = controller.get();
        return screen;
    }

    private ShadowWebView web() {
        return shadowOf((WebView) screen.findViewById(R.id.web_page_wv));
    }

    /**
     * Idles the main looper first so posted starts run; returns null when nothing new was started,
     * which the tests assert as nothing asked.
     */
    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> target, Intent intent) {
        assertEquals(target.getName(), intent.getComponent().getClassName());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The share tap starts an intent that wraps the one to share in EXTRA_INTENT, as a chooser
     * does, and that inner intent is returned.
     */
    private Intent share() {
        screen.findViewById(R.id.web_page_share_tv).performClick();
        return started().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * The first order in the server's state, which these tests treat as the order ORDER_NO names.
     */
    private JSONObject order() throws Exception {
        return server.state().getJSONArray("orders").getJSONObject(0);
    }

    /**
     * An address picks the page's kind. An article shares its own address and stays portrait, and
     * an announcement hides share. An address off the server goes full screen with sensor
     * orientation. A VR shelf is loaded with app=1 and the signed-in customer's id, 1001, added.
     */
    @Test
    public void aPageTakesItsKindFromItsAddress() throws Exception {
        open("articleDetail?articleId=501");
        assertEquals(server.getBaseUrl() + "articleDetail?articleId=501", web().getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.web_page_share_tv).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(server.getBaseUrl() + "articleDetail?articleId=501", share().getStringExtra(Intent.EXTRA_TEXT));

        // Pages of the shop's own kind share nothing; outside pages go full screen and turn.
        open("announcementDetail?id=3");
        assertEquals(View.GONE, screen.findViewById(R.id.web_page_share_tv).getVisibility());
        // Built directly rather than through open, because open prefixes the server's base
        // address.
        Intent outside = new Intent().putExtra(WebPageView.EXTRA_URL, "http://www.example.com/news");
        screen = Robolectric.buildActivity(WebPageView.class, outside).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, screen.getRequestedOrientation());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // A VR shelf gets the app's parameters.
        open("vr/getH5VRShelf?shelfId=12");
        assertTrue(web().getLastLoadedUrl().endsWith("vr/getH5VRShelf?shelfId=12&app=1&customerId=1001"));
    }

    @Test
    public void nativePagesAreHandedToTheirScreens() throws Exception {
        // Rows hold the page address, the target screen, an extra name or null, and that extra's
        // expected value. The promotion-package row goes to a new web screen on the promotion
        // address with the same promotionId.
        Object[][] pages = {
                {"paySuccess?tradeNo=" + ORDER_NO + "&tradeId=300001", OrderDetailNewActivity.class, "order_id", ORDER_NO},
                {"payFailed?tradeId=300001&tradeNo=" + ORDER_NO, PayNewActivity.class, null, null},
                {"businessItemDetail?businessItemId=2001&storeId=11", ProDetailActivity.class, "itemId", "2001"},
                {"shopCart?tmallShopId=1&storeId=12", ShoppingCartActivity.class, "storeId", "12"},
                {"toPayPassword", ModifyPayPwdActivity.class, null, null},
                {"easyPromotionItemPackage?promotionId=88", WebPageView.class, WebPageView.EXTRA_URL, server.getBaseUrl() + "promotion?promotionId=88"},
                {"liveRoom?liveId=9", LiveShowPlayActivity.class, "liveId", "9"},
                {"home?templateId=7", TemplateActivity.class, TemplateActivity.EXTRA_TEMPLATE_ID, "7"},
                {"myIntegral", IntegralParadiseActivity.class, null, null},
                {"personWallet", MyWalletActivity.class, null, null},
        };
        for (Object[] page : pages) {
            open((String) page[0]);
            Intent intent = started();
            // The address is the assert message, so a failure names its row.
            assertEquals((String) page[0], ((Class<?>) page[1]).getName(), intent.getComponent().getClassName());
            if (page[2] != null) {
                assertEquals((String) page[0], page[3], intent.getStringExtra((String) page[2]));
            }
            // A screen opened straight onto a native page finishes itself, unlike the handoff from
            // a loaded page below, where the screen stays.
            assertTrue((String) page[0], screen.isFinishing());
        }

        // Handed over from a page: the screen stays and shows that page again on return.
        open("articleDetail?articleId=501");
        WebView view = (WebView) screen.findViewById(R.id.web_page_wv);
        // Calling onPageFinished first makes the article the loaded page, which is the page the
        // screen shows again after the handoff.
        web().getWebViewClient().onPageFinished(view, server.getBaseUrl() + "articleDetail?articleId=501");
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(view, server.getBaseUrl() + "shopCart?tmallShopId=1&storeId=11"));
        assertOpens(ShoppingCartActivity.class, started());
        assertFalse(screen.isFinishing());
        controller.pause().resume();
        assertEquals(server.getBaseUrl() + "articleDetail?articleId=501", web().getLastLoadedUrl());
        // A page of its own stays in the web view.
        assertFalse(web().getWebViewClient().shouldOverrideUrlLoading(view, server.getBaseUrl() + "announcementDetail?id=3"));
    }

    /**
     * Calls the android bridge with codes as the cashier page would. Code 12 opens product detail
     * and returns -1, 13 opens the integral screen and 8 sign-in. Code 10 with a business and
     * store opens the main screen on tab 0 and returns 1. Code 7 posts one CartEvent, and codes 2
     * and 5 submit payments to the server.
     */
    @Test
    public void clickOnAndroidDoesWhatThePageAsks() throws Exception {
        open("pay/payOrder?tradeNo=" + ORDER_NO);
        AndroidClickJsHandler page = (AndroidClickJsHandler) web().getJavascriptInterface("android");
        assertEquals(-1, page.clickOnAndroid(12, "2001"));
        Intent product = started();
        assertOpens(ProDetailActivity.class, product);
        assertEquals("2001", product.getStringExtra("itemId"));
        page.clickOnAndroid(13, "");
        assertOpens(IntegralParadiseActivity.class, started());
        page.clickOnAndroid(8, "");
        assertOpens(LoginActivity.class, started());
        assertEquals(1, page.clickOnAndroid(10, "{\"businessId\": \"1\", \"storeId\": \"11\"}"));
        Intent home = started();
        assertOpens(MainActivity.class, home);
        assertEquals(0, home.getIntExtra(MainActivity.EXTRA_TAB, -1));
        // Without its shop the page asks nothing; a payment without its order neither.
        page.clickOnAndroid(10, "");
        page.clickOnAndroid(1, "");
        // Neither call started a screen, so started() is null, and no payment reached the server.
        assertNull(started());
        assertEquals(0, server.count("submitPay"));

        CartListener cart = new CartListener();
        // Registered only now, so the count covers just the code-7 call.
        EventBus.getDefault().register(cart);
        page.clickOnAndroid(7, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cart.refreshes);

        // A payment the page chose: 2 (Alipay) ends cancelled; 5 with its JSON is paid and shows.
        page.clickOnAndroid(2, ORDER_NO);
        awaitCalls("submitPay", 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Set after the code-2 payment has gone out, so the paid result is the one the code-5
        // payment meets.
        PaySdk.setNextResult(PaySdk.PAID);
        page.clickOnAndroid(5, "{\"orderNo\": \"" + ORDER_NO + "\", \"payBusinessType\": 0, \"payType\": 1}");
        // The second submitPay is the code-5 one, built from the JSON's orderNo, payBusinessType
        // and payType.
        awaitCalls("submitPay", 2);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent paid = started();
        assertTrue(paid.getStringExtra(WebPageView.EXTRA_URL).contains("paySuccess?tradeNo=" + ORDER_NO));
        // Status 3 is the paid state here, as in CheckoutTest's balance payment.
        assertEquals(3, order().getInt("orderStatus"));

        // The ones that leave the page.
        Object[][] leaving = {{6, "300001", OrderDetailNewActivity.class}, {9, ORDER_NO, OrderDetailNewActivity.class},
                {11, "", OrdersActivity.class}, {4, "", null}};
        // Rows hold the bridge code, its argument, and the screen it opens, or null where the
        // target is unchecked. A fresh screen is opened for each row because every one of these
        // calls finishes the screen.
        for (Object[] click : leaving) {
            open("pay/payOrder?tradeNo=" + ORDER_NO);
            ((AndroidClickJsHandler) web().getJavascriptInterface("android")).clickOnAndroid((Integer) click[0], (String) click[1]);
            Intent intent = started();
            if (click[2] != null) {
                assertOpens((Class<? extends Activity>) click[2], intent);
            }
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * The local_obj bridge fills the screen by type. Types 1 and 6 set the title, and a later 1
     * does not replace a 6. Types 5, 2 and 3 feed the share's subject, text and image. Type 4 sets
     * the like label, with " TRUE " counted as liked and "false" as not.
     */
    @Test
    public void showSourceFillsTitleShareAndLike() throws Exception {
        open("articleDetail?articleId=501");
        // Until the page reports, the title is the screen's default.
        assertEquals("网页", text(R.id.web_page_title_tv));
        // A finished page is asked for its fields.
        web().getWebViewClient().onPageFinished((WebView) screen.findViewById(R.id.web_page_wv), server.getBaseUrl() + "articleDetail?articleId=501");
        // A finished page makes the WebView load a javascript: address that calls showSource with
        // type 4 and the hidAppLike element; the shadow only records it, so the test calls the
        // bridge itself.
        assertTrue(web().getLastLoadedUrl().startsWith("javascript:window.local_obj.showSource(4, document.getElementById('hidAppLike')"));
        WebSourceJsHandler page = (WebSourceJsHandler) web().getJavascriptInterface("local_obj");
        page.showSource(1, "夏季穿搭指南");
        // Views are read only after idling, since the bridge's changes reach them through the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("夏季穿搭指南", text(R.id.web_page_title_tv));
        page.showSource(6, "文章详情");
        page.showSource(1, "另一个标题");
        page.showSource(1, "");
        page.showSource(2, "五套通勤穿搭，清爽一夏");
        page.showSource(5, "夏季穿搭指南");
        page.showSource(3, "http://img.example.com/article/501.jpg");
        page.showSource(4, " TRUE ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("文章详情", text(R.id.web_page_title_tv));
        assertEquals("已赞", text(R.id.web_page_like_tv));

        Intent send = share();
        assertEquals("夏季穿搭指南", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text begins with the type-2 content and a newline; what follows is not
        // checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("五套通勤穿搭，清爽一夏\n"));
        assertEquals(Uri.parse("http://img.example.com/article/501.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        page.showSource(4, "false");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("赞", text(R.id.web_page_like_tv));
    }

    /**
     * Back goes back through the WebView's history, and with none it finishes with result code 5.
     * The order check and the cashier ask in a dialog and finish on its positive button. The
     * UnionPay and bank-card pages first call checkOrderStatus: they ask while the order is unpaid
     * and open order detail once its status is 3.
     */
    @Test
    public void backGoesBackOrAsksOrChecksTheOrder() throws Exception {
        // An open page goes back through its history, then closes.
        open("articleDetail?articleId=501");
        // The shadow's canGoBack flag picks the branch: true calls goBack, false closes the
        // screen.
        web().setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, web().getGoBackInvocations());
        web().setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(5, shadowOf(screen).getResultCode());

        // The order check and the cashier ask before leaving.
        String[][] asking = {{"pay/orderCheck?authToken=1", "确定要放弃这个订单吗？"}, {"pay/payOrder?tradeNo=" + ORDER_NO, "确定要放弃支付吗？"}};
        for (String[] page : asking) {
            open(page[0]);
            screen.onBackPressed();
            // The question is the latest dialog shown, and the screen stays until its positive
            // button is clicked.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(page[1], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertFalse(screen.isFinishing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
        }

        // UnionPay and the bank card page ask the order's state: unpaid asks, paid shows the order.
        String union = "pay/unionForCustoms/pay?tradeNo=" + ORDER_NO + "&tradeId=300001";
        String bank = "pay/bank?tradeNo=" + ORDER_NO + "&tradeId=300001";
        open(union);
        screen.onBackPressed();
        // Each back on these pages adds one checkOrderStatus call, so awaitCalls checks the
        // running totals 1, 2, then 3.
        awaitCalls("checkOrderStatus", 1);
        assertEquals("确定要放弃支付吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        open(bank);
        screen.onBackPressed();
        awaitCalls("checkOrderStatus", 2);
        assertFalse(screen.isFinishing());
        assertEquals("确定要放弃支付吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Marking the order paid on the server under its lock makes the next status check answer
        // paid.
        synchronized (server.state()) {
            order().put("orderStatus", 3);
        }
        open(union);
        screen.onBackPressed();
        awaitCalls("checkOrderStatus", 3);
        Intent detail = started();
        assertOpens(OrderDetailNewActivity.class, detail);
        assertEquals(ORDER_NO, detail.getStringExtra("order_id"));
        assertTrue(screen.isFinishing());
    }

    /**
     * After a cart link is handed off and the screen returns, it still routes by address. A
     * group-detail link stays in the WebView and starts nothing, while a pay-success link opens
     * order detail with its order number.
     */
    @Test
    public void afterAHandOffTheScreensPageIsTheOneShown() throws Exception {
        open("articleDetail?articleId=501");
        WebView view = (WebView) screen.findViewById(R.id.web_page_wv);
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(view, server.getBaseUrl() + "shopCart?tmallShopId=1&storeId=11"));
        assertOpens(ShoppingCartActivity.class, started());
        controller.pause().resume();
        assertFalse(web().getWebViewClient().shouldOverrideUrlLoading(view, server.getBaseUrl() + "groupDetail?groupId=61"));
        assertNull(started());
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(view, server.getBaseUrl() + "paySuccess?tradeNo=" + ORDER_NO + "&tradeId=300001"));
        Intent detail = started();
        assertOpens(OrderDetailNewActivity.class, detail);
        assertEquals(ORDER_NO, detail.getStringExtra("order_id"));
    }

    /**
     * The screen that handed a page off is stopped. A second web screen opened on the order check
     * shows that check again, not the first screen's article, when paused and resumed.
     */
    @Test
    public void onlyTheScreenThatHandedAPageOffReloadsItOnReturn() throws Exception {
        open("articleDetail?articleId=501");
        ActivityController<WebPageView> first = controller;
        ((AndroidClickJsHandler) web().getJavascriptInterface("android")).clickOnAndroid(10, "{\"businessId\": \"1\", \"storeId\": \"11\"}");
        assertOpens(MainActivity.class, started());
        // pause then stop puts the first screen in the background without destroying it.
        first.pause().stop();
        // The cart's settle opens the order check on a new web screen.
        open("pay/orderCheck?authToken=1");
        assertEquals(server.getBaseUrl() + "pay/orderCheck?authToken=1", web().getLastLoadedUrl());
        controller.pause().resume();
        assertEquals(server.getBaseUrl() + "pay/orderCheck?authToken=1", web().getLastLoadedUrl());
    }

    /**
     * Follows a link of the page to a page of its own, and plays that page's scripts with the
     * fields the server serves in it.
     */
    private void follow(String page) throws Exception {
        String url = server.getBaseUrl() + page;
        WebView view = (WebView) screen.findViewById(R.id.web_page_wv);
        // The link must stay in the WebView; start and finish hooks then run in the order a real
        // load would fire them.
        assertFalse(web().getWebViewClient().shouldOverrideUrlLoading(view, url));
        web().getWebViewClient().onPageStarted(view, url, null);
        web().getWebViewClient().onPageFinished(view, url);
        String html = fetch(url);
        WebSourceJsHandler source = (WebSourceJsHandler) web().getJavascriptInterface("local_obj");
        // 7 is the length of <title>, so the substring is the text between the tags.
        source.showSource(1, html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
        String[] fields = {"hidAppShareTitle", "hidAppShareContent", "hidAppSharePicUrl", "hidAppLike", "hidAppTitle"};
        // Types in field order: share title 5, share content 2, share picture 3, like 4, app title
        // 6.
        int[] types = {5, 2, 3, 4, 6};
        for (int i = 0; i < fields.length; i++) {
            int at = html.indexOf("id=\"" + fields[i] + "\" value=\"");
            // A field missing from the page sends nothing for its type.
            if (at >= 0) {
                // Moves past the field name plus 13, the length of id=" and " value=" around it,
                // onto the value's first character; for hidAppLike (10 characters) that is 23 past
                // the match.
                at += fields[i].length() + 13;
                source.showSource(types[i], html.substring(at, html.indexOf('"', at)));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks from an announcement through articles 501 and 502, back to the announcement, then to
     * an unknown article. Title, like and share always come from the current page: 502's text and
     * image replace 501's, and the announcement hides share. Article 599's plain page shares only
     * its own address, with no subject or image.
     */
    @Test
    public void eachPageShowsItsOwnTitleAndSharesItsOwnFields() throws Exception {
        open("announcementDetail?id=3");
        follow("articleDetail?articleId=501");
        assertEquals("文章详情", text(R.id.web_page_title_tv));
        assertEquals("夏季穿搭指南", share().getStringExtra(Intent.EXTRA_SUBJECT));

        follow("articleDetail?articleId=502");
        assertEquals("秋冬护肤课", text(R.id.web_page_title_tv));
        assertEquals("赞", text(R.id.web_page_like_tv));
        Intent send = share();
        assertEquals("秋冬护肤课", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("换季护肤三步走\n"));
        assertEquals(Uri.parse("http://img.example.com/article/502.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        follow("announcementDetail?id=3");
        assertEquals("门店春节营业公告", text(R.id.web_page_title_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.web_page_share_tv).getVisibility());

        // An article the server does not have is its plain page: the shop's name, nothing to share
        // but its link.
        follow("articleDetail?articleId=599");
        assertEquals("悦享生活", text(R.id.web_page_title_tv));
        send = share();
        assertNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).contains("换季护肤三步走"));
        assertEquals(server.getBaseUrl() + "articleDetail?articleId=599", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
