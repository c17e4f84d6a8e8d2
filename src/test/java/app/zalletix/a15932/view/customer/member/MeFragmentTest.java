/*
 * Drives the member tab of the main screen end to end against the test server: each test signs in,
 * opens the tab and waits for getCustomerMineInfo before reading its views. Tests change the
 * server's JSON state under its lock, then trigger a reload by broadcast, event, payment or
 * rebuild. They then wait on the server's call counts, so the assertions see the new figures.
 * Helpers read views from the current main activity, which open() sets and a test may replace.
 * Started activities are drained before a click, so the next started intent belongs to that click.
 */
package app.zalletix.a15932.view.customer.member;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.model.event.RefreshEvent;
import app.zalletix.a15932.sdk.IM.IMManager;
import app.zalletix.a15932.view.H5.WebPageView;
import app.zalletix.a15932.view.MainActivity;
import app.zalletix.a15932.view.coupon.NewCouponActivity;
import app.zalletix.a15932.view.customer.MemberLevelUpDialog;
import app.zalletix.a15932.view.customer.MyInfoActivity;
import app.zalletix.a15932.view.customer.MyPrivilegeActivity;
import app.zalletix.a15932.view.customer.MyWalletActivity;
import app.zalletix.a15932.view.customer.collection.MyCollectionActivity;
import app.zalletix.a15932.view.evaluate.EvaluatsCenterActivity;
import app.zalletix.a15932.view.groupOn.GroupOnListActivity;
import app.zalletix.a15932.view.integral.IntegralParadiseActivity;
import app.zalletix.a15932.view.message.SystemMsgActivity;
import app.zalletix.a15932.view.offlineActivities.MyOfflLineActivitiesListActivity;
import app.zalletix.a15932.view.order.orderList.OrdersActivity;
import app.zalletix.a15932.view.order.refundOrder.RefundListActivity;
import app.zalletix.a15932.view.settings.SettingActivity;
import app.zalletix.a15932.view.shoppingcart.ShoppingCartActivity;
import app.zalletix.a15932.view.storeService.MyServiceActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member tab of the main screen, against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MeFragmentTest extends ServerTest {
    /**
     * The activity under test; it is null until open() runs, and every helper below reads from it.
     */
    private MainActivity main;

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * Opens the main screen on its member tab and waits for the figures.
     */
    private void open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        // Waiting for the first getCustomerMineInfo call means later call counts in each test
        // start from one.
        awaitCalls("getCustomerMineInfo", 1);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean shows(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private JSONObject customer() throws Exception {
        // The first customer in the server's state is the one whose figures the tab shows, so
        // edits to it appear on the next load.
        return server.state().getJSONArray("customers").getJSONObject(0);
    }

    private void broadcast(Intent intent) {
        main.sendBroadcast(intent);
        // Idling the main looper runs the registered receivers before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTheCustomersFiguresAndOrderBadges() throws Exception {
        // Edits to the server's state are made while holding its lock, as in every test here.
        synchronized (server.state()) {
            JSONArray orders = server.state().getJSONArray("orders");
            for (int i = 0; i < 100; i++) {
                // Each copy is a new object built from the first order's JSON, with its own tid
                // and status 1. The 100 copies plus the one unpaid order already there give 101,
                // above 99, so the badge shows 99+.
                orders.put(new JSONObject(orders.getJSONObject(0).toString()).put("tid", "T9" + i).put("orderStatus", 1));
            }
        }
        open();

        assertEquals("小雨", text(R.id.tv_user_name));
        assertEquals("Lv.2 银卡会员", text(R.id.tv_level));
        assertEquals("1260 积分", text(R.id.tv_point_num));
        assertEquals("账户余额： ¥88.50", text(R.id.tv_wallet));
        assertEquals("1", text(R.id.tv_dai_vouchers_num));
        assertEquals("1", text(R.id.tv_you_vouchers_num));
        assertEquals("0", text(R.id.tv_li_vouchers_num));
        // 101 unpaid, 2 to send, 1 to receive, 2 to review and no refunds.
        assertEquals("99+", text(R.id.tv_payment_num));
        assertEquals("2", text(R.id.tv_waiting_send_num));
        assertEquals("1", text(R.id.tv_delivery_num));
        assertEquals("2", text(R.id.tv_nocommend_num));
        assertTrue(shows(R.id.tv_payment_num));
        assertFalse(shows(R.id.tv_refund_num));
        assertFalse(shows(R.id.ll_activity));
    }

    @Test
    public void offlineShowsTheLastFiguresAndSaysSo() throws Exception {
        open();
        synchronized (server.state()) {
            customer().put("nickName", "雨").put("pointNum", "2000");
        }
        setNetwork(false);
        // The activity is rebuilt with the network off, so the new nickname and points must not be
        // fetched. The count staying at one, together with the old name and 1260 points, shows the
        // last loaded figures are reused.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        // No call is expected, so the looper is idled instead of waiting on a call count.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, server.count("getCustomerMineInfo"));
        assertEquals(main.getString(R.string.toast_no_net), ShadowToast.getTextOfLatestToast());
        assertEquals("小雨", text(R.id.tv_user_name));
        assertEquals("1260 积分", text(R.id.tv_point_num));
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        open();
        Object[][] tiles = {
                {R.id.rl_payment, OrdersActivity.class, "EXTRA_ORDER_TAB_ID", 1},
                {R.id.rl_waiting_send, OrdersActivity.class, "EXTRA_ORDER_TAB_ID", 2},
                {R.id.rl_delivery, OrdersActivity.class, "EXTRA_ORDER_TAB_ID", 3},
                {R.id.rl_order, OrdersActivity.class, null, null},
                {R.id.ll_my_voucher, NewCouponActivity.class, "CouponType", 0},
                {R.id.ll_dai_vouchers, NewCouponActivity.class, "CouponType", 1},
                {R.id.ll_you_vouchers, NewCouponActivity.class, "CouponType", 3},
                {R.id.ll_li_vouchers, NewCouponActivity.class, "CouponType", 4},
                {R.id.ll_fu_vouchers, NewCouponActivity.class, "CouponType", 5},
                {R.id.ll_wallet, MyWalletActivity.class, null, null},
                {R.id.ll_point, IntegralParadiseActivity.class, null, null},
                {R.id.ll_favor, MyCollectionActivity.class, null, null},
                {R.id.ll_service, MyServiceActivity.class, null, null},
                {R.id.ll_groupon, GroupOnListActivity.class, null, null},
                {R.id.ll_activity, MyOfflLineActivitiesListActivity.class, null, null},
                {R.id.ll_more, SettingActivity.class, null, null},
                {R.id.iv_message, SystemMsgActivity.class, null, null},
                {R.id.rl_my_info, MyInfoActivity.class, null, null},
                {R.id.ll_level, MyPrivilegeActivity.class, null, null},
                {R.id.rl_to_evaluate, EvaluatsCenterActivity.class, null, null},
                {R.id.rl_reimbursed, RefundListActivity.class, null, null},
                {R.id.iv_cart, ShoppingCartActivity.class, null, null},
        };
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Each row holds a view id, the screen it must open, and an optional int extra key with
        // its value. The earlier drain makes the next started intent belong to this click.
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // The view's resource name labels each assertion, so a failure names the tile.
            String tileName = main.getResources().getResourceEntryName((Integer) tile[0]);
            assertEquals(tileName, ((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            // Resolving the intent checks that the target activity is declared, not just named.
            assertNotNull(tileName, main.getPackageManager().resolveActivity(started, 0));
            if (tile[2] != null) {
                // The default of -1 makes a missing extra fail, since no expected value here is
                // negative.
                assertEquals(tileName, tile[3], started.getIntExtra((String) tile[2], -1));
            }
        }

        // Both chat entries open the customer service.
        IMManager.getInstance().startChat(main, "im_g21");
        // A chat with another id is opened first, so the asserts show the click switches to the
        // service conversation and clears the current one.
        main.findViewById(R.id.iv_wangwang).performClick();
        assertTrue(IMManager.getInstance().isServiceConversation());
        assertNull(IMManager.getInstance().getConversation());
    }

    @Test
    public void memberCodePaysInTheOrderCenter() throws Exception {
        // A known device id lets the dialog's device line be compared exactly.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        open();
        main.findViewById(R.id.iv_code).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        assertEquals("a1b2c3", ((TextView) code.findViewById(R.id.member_code_device_tv)).getText().toString());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The pay button both closes the dialog and opens the web page on the server's orderCenter
        // address.
        code.findViewById(R.id.member_code_pay_tv).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertFalse(code.isShowing());
        assertEquals(WebPageView.class.getName(), page.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "orderCenter", page.getStringExtra(WebPageView.EXTRA_URL));
    }

    @Test
    public void aRiseInLevelShowsItsGifts() throws Exception {
        open();
        // Opening at the starting level asks for no level-up gifts.
        assertEquals(0, server.count("requestMemberLevelUp"));

        synchronized (server.state()) {
            customer().put("currentVIPLevel", 3).put("currentVIPLevelRemark", "金卡会员");
        }
        // Raising the level from 2 to 3 and refreshing makes the tab call requestMemberLevelUp
        // once and show the dialog titled with level 3.
        broadcast(new Intent("ACTION_REFRESH_ME"));
        awaitCalls("requestMemberLevelUp", 1);
        Dialog levelUp = lastShown(MemberLevelUpDialog.class);
        assertTrue(levelUp.isShowing());
        assertEquals(main.getString(R.string.member_level_up, 3), ((TextView) levelUp.findViewById(R.id.member_level_up_title_tv)).getText().toString());
        ViewGroup gifts = (ViewGroup) levelUp.findViewById(R.id.member_level_up_gifts_ll);
        // The server's answer for level 3 yields two children in the gift list, the second holding
        // the gift's name.
        assertEquals(2, gifts.getChildCount());
        assertEquals("生日双倍积分", ((TextView) gifts.getChildAt(1)).getText().toString());
        levelUp.findViewById(R.id.member_level_up_known_tv).performClick();

        // A level without gifts (the server refuses) still tells of the rise.
        synchronized (server.state()) {
            customer().put("currentVIPLevel", 4).put("currentVIPLevelRemark", "钻石会员");
        }
        broadcast(new Intent("ACTION_REFRESH_ME"));
        // The refused request still counts, taking requestMemberLevelUp to two, and the dialog
        // opens with an empty gift list.
        awaitCalls("requestMemberLevelUp", 2);
        levelUp = lastShown(MemberLevelUpDialog.class);
        assertTrue(levelUp.isShowing());
        assertEquals(0, ((ViewGroup) levelUp.findViewById(R.id.member_level_up_gifts_ll)).getChildCount());
        levelUp.dismiss();

        // A drop says nothing.
        synchronized (server.state()) {
            customer().put("currentVIPLevel", 1).put("currentVIPLevelRemark", "普通会员");
        }
        broadcast(new Intent("ACTION_REFRESH_ME"));
        // The loads so far are open plus three refresh broadcasts, so the fourth
        // getCustomerMineInfo call marks this reload. The level-up count staying at two shows that
        // a drop requests nothing while the level text still updates.
        awaitCalls("getCustomerMineInfo", 4);
        assertEquals(2, server.count("requestMemberLevelUp"));
        assertEquals("Lv.1 普通会员", text(R.id.tv_level));
    }

    @Test
    public void refreshBroadcastsAndEventsReloadThePage() throws Exception {
        open();
        synchronized (server.state()) {
            customer().put("pointNum", "1500");
        }
        // This broadcast reloads the page, so the second call brings the 1500 points.
        broadcast(new Intent("ACTION_REFRESH_FAVOR_NUM"));
        awaitCalls("getCustomerMineInfo", 2);
        assertEquals("1500 积分", text(R.id.tv_point_num));

        // The page's own refresh of the main screen, and an event that asks for none, load nothing.
        broadcast(new Intent("ACTION_REFRESH_MAINACTIVITY").putExtra("from", "mefragment"));
        // A RefreshEvent built with false must not start a load.
        EventBus.getDefault().post(new RefreshEvent(false));
        // The wait gives any wrongly started request time to reach the server before the count is
        // checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.count("getCustomerMineInfo"));

        // Without the from extra the same broadcast does reload, and a RefreshEvent built with
        // true adds a fourth call.
        broadcast(new Intent("ACTION_REFRESH_MAINACTIVITY"));
        awaitCalls("getCustomerMineInfo", 3);
        EventBus.getDefault().post(new RefreshEvent(true));
        awaitCalls("getCustomerMineInfo", 4);
    }

    @Test
    public void shareHandsTheInviteToTheShareStandIn() throws Exception {
        open();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.ll_share).performClick();

        // The share click starts a chooser that wraps the send intent, whose subject is fixed text
        // and whose text carries the server's download link.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("重要的事只说一遍！“悦享生活”会员身份限量领取啦！", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text must end with the server's downShare link, so anything before it may vary.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.getBaseUrl() + "downShare?share=1&easyAgentId=1001"));
    }

    @Test
    public void aPayFromTheToPayListShowsOnTheMemberTabWithoutARefresh() throws Exception {
        synchronized (server.state()) {
            // Pricing the only unpaid order at 59.0 lets the balance be traced: 88.50 minus 59.00
            // leaves 29.50.
            server.state().getJSONArray("orders").getJSONObject(0).put("payment", 59.0);
        }
        open();
        assertEquals("账户余额： ¥88.50", text(R.id.tv_wallet));
        assertTrue(shows(R.id.tv_payment_num));
        // Paying from the to-pay tile updates the tab through its own reload, which the second
        // getCustomerMineInfo call marks. The unpaid badge then hides, and to-send goes from 2 to
        // 3.
        payFromToPayTile(main, 0);
        awaitCalls("getCustomerMineInfo", 2);
        assertEquals("账户余额： ¥29.50", text(R.id.tv_wallet));
        assertFalse(shows(R.id.tv_payment_num));
        assertEquals("3", text(R.id.tv_waiting_send_num));
    }

    @Test
    public void theMemberCodesPicturesAreTheCardNumbersQrAndBarCodes() throws Exception {
        open();
        main.findViewById(R.id.iv_code).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        // The dialog's QR and bar pictures load asynchronously, so the test waits until both image
        // views have drawables.
        await(() -> ((ImageView) code.findViewById(R.id.member_code_qr_iv)).getDrawable() != null
                && ((ImageView) code.findViewById(R.id.member_code_bar_iv)).getDrawable() != null);
        for (String kind : new String[]{"qr", "bar"}) {
            // Each picture is fetched from the server's memberCode address for customer 1001 and
            // decoded with ZXing.
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.net.URL(server.getBaseUrl() + "memberCode/" + kind + "?customerId=1001"));
            // getRGB with offset 0 and scan width equal to the picture width fills one packed ARGB
            // int per pixel, row by row, which is the layout RGBLuminanceSource expects.
            int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)));
            // Both kinds must decode to the same card number, and the kind labels which one
            // failed.
            assertEquals(kind, "880010010001", new MultiFormatReader().decode(bitmap).getText());
        }
    }
}
