/*
 * Tests MeActivity, the member centre screen, with Robolectric against the ServerTest server.
 * Tests change the first customer, the orders or the business settings in the server's JSON state,
 * open the screen with open(), and count getCustomerMineInfo requests through awaitCalls and
 * server.count to tell whether a broadcast, event, lifecycle step or lost network led to a reload.
 * click() taps a view and returns the activity it started, which page() turns into the path of a
 * WebPageView link relative to the server's base URL. Dialogs are checked through ShadowDialog,
 * and shares through the intent carried in EXTRA_INTENT of the started one.
 */
package app.zalletix.view.customer.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.model.event.RefreshEvent;
import app.zalletix.a15932.sdk.IM.IMManager;
import app.zalletix.a15932.view.H5.WebPageView;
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
import app.zalletix.a15932.view.order.orderList.OrdersActivity;
import app.zalletix.a15932.view.order.refundOrder.RefundListActivity;
import app.zalletix.a15932.view.settings.SettingActivity;
import app.zalletix.a15932.view.storeService.MyServiceActivity;
import app.zalletix.view.distribution.shopkeeperhome.ShopKeeperHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old member centre on its own screen, against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MeFragmentTest extends ServerTest {
    /**
     * Kept so tests can drive pause, resume, stop and destroy on the same screen instance.
     */
    private ActivityController<MeActivity> controller;
    private MeActivity screen;

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * Opens the screen and waits for the figures.
     */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(MeActivity.class).setup();
        screen = controller.get();
        // The empty loop that follows drains intents started while opening, so the next click()
        // reads only what its own tap started.
        awaitCalls("getCustomerMineInfo", 1);
        while (shadowOf(screen).getNextStartedActivity() != null) ;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean shows(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private JSONObject customer() throws Exception {
        // Reads without locking; each change made through it in these tests sits in a synchronized
        // block on the state.
        return server.state().getJSONArray("customers").getJSONObject(0);
    }

    private void reload(int calls) throws Exception {
        // ACTION_REFRESH_ME makes the screen load again; calls is the running total to wait for,
        // one more than before.
        screen.sendBroadcast(new Intent("ACTION_REFRESH_ME"));
        awaitCalls("getCustomerMineInfo", calls);
    }

    /**
     * The menu's entries by name.
     */
    private String menu() {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.funtion_recyclerview);
        StringBuilder names = new StringBuilder();
        // Only laid-out children are read; the tall screen set in Config gives room for the rows
        // to be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.me_function_name_tv)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    private Intent click(View view) {
        view.performClick();
        // Idling runs what the click posted to the main looper before the started activity is
        // read; the result is null when nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private String page(Intent intent) {
        assertEquals(WebPageView.class.getName(), intent.getComponent().getClassName());
        // Strips the base URL, so "myCard" means the base URL followed by myCard, query included
        // when there is one.
        return intent.getStringExtra(WebPageView.EXTRA_URL).substring(server.getBaseUrl().length());
    }

    @Test
    public void opensWithTheCustomersFiguresBadgesAndMenu() throws Exception {
        synchronized (server.state()) {
            JSONArray orders = server.state().getJSONArray("orders");
            // A hundred copies of the first order with status 3, each with its own tid, push the
            // to-send count past 99.
            for (int i = 0; i < 100; i++) {
                orders.put(new JSONObject(orders.getJSONObject(0).toString()).put("tid", "T9" + i).put("orderStatus", 3));
            }
        }
        open();

        assertEquals("小雨", text(R.id.tv_black_card_user_name));
        assertEquals("银卡会员", text(R.id.tv_normal_member));
        assertEquals("1260", text(R.id.my_integral_num_tv));
        assertEquals("2", text(R.id.my_coupon_num_tv));
        assertEquals("88.50元", text(R.id.my_money_num_tv));
        assertTrue(shows(R.id.all_have_ll));
        assertFalse(shows(R.id.my_card_ll));
        // 1 unpaid, 102 to send, 1 to receive, 2 to review and no refunds.
        assertEquals("1", text(R.id.tv_payment_num));
        // A count above 99 shows as "99+".
        assertEquals("99+", text(R.id.tv_waiting_send_num));
        assertEquals("2", text(R.id.tv_nocommend_num));
        assertFalse(shows(R.id.tv_refund_num));
        // Not a super member: the offer of the card, and the level among the menu.
        assertTrue(shows(R.id.ll_kaitong_hk));
        assertEquals("黑卡会员", text(R.id.kai_tong_bg_tv));
        assertFalse(shows(R.id.get_gift_xuan_fu_iv));
        assertEquals("导购招募令", text(R.id.tv_shopkeeper_invite));
        // Entries are joined in row order with single spaces.
        assertEquals("我的服务 我的拼团 我的砍价 我的收藏 我的等级 售后服务", menu());

        // Without wallet, balance or card only coupons and points show.
        synchronized (server.state()) {
            // isOpenWallet 0 with a zero balance hides the row that holds the balance; points then
            // show in the second points field.
            customer().put("isOpenWallet", 0).put("accountAmount", 0);
        }
        reload(2);
        assertFalse(shows(R.id.all_have_ll));
        assertEquals("1260", text(R.id.my_integral_num2_tv));
    }

    @Test
    public void offlineShowsTheLastFiguresAndSaysSo() throws Exception {
        open();
        synchronized (server.state()) {
            customer().put("nickName", "雨").put("pointNum", "2000");
        }
        // The server data changed before the network went off, so seeing the old name and points
        // shows the new screen used the figures it had rather than a new load.
        setNetwork(false);
        screen = Robolectric.buildActivity(MeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Still one request in total: the screen opened offline did not call the server.
        assertEquals(1, server.count("getCustomerMineInfo"));
        assertEquals(screen.getString(R.string.toast_no_net), ShadowToast.getTextOfLatestToast());
        assertEquals("小雨", text(R.id.tv_black_card_user_name));
        assertEquals("1260", text(R.id.my_integral_num_tv));
    }

    @Test
    public void tilesAndMenuOpenTheirScreens() throws Exception {
        synchronized (server.state()) {
            // A bought card with card number 3 makes the card tile show its count.
            customer().put("isHasBuyCard", 1).put("cardNum", "3");
        }
        open();
        // Each row holds the view id, the expected screen and the int extra expected, read as
        // CouponType for coupon screens and EXTRA_ORDER_TAB_ID otherwise, with -1 meaning the
        // extra is absent.
        Object[][] tiles = {
                {R.id.rl_payment, OrdersActivity.class, 1},
                {R.id.rl_waiting_send, OrdersActivity.class, 2},
                {R.id.rl_delivery, OrdersActivity.class, 3},
                {R.id.rl_order, OrdersActivity.class, -1},
                {R.id.my_coupon_ll, NewCouponActivity.class, 0},
                {R.id.my_coupon_2_ll, NewCouponActivity.class, 0},
                {R.id.my_integral_ll, IntegralParadiseActivity.class, -1},
                {R.id.my_integral_2_ll, IntegralParadiseActivity.class, -1},
                {R.id.my_money_ll, MyWalletActivity.class, -1},
                {R.id.iv_setting, SettingActivity.class, -1},
                {R.id.iv_black_card_message, SystemMsgActivity.class, -1},
                {R.id.riv_black_card_user_image, MyInfoActivity.class, -1},
                {R.id.tv_normal_member, MyPrivilegeActivity.class, -1},
                {R.id.rl_to_evaluate, EvaluatsCenterActivity.class, -1},
                {R.id.rl_reimbursed, RefundListActivity.class, -1},
        };
        for (Object[] tile : tiles) {
            Intent started = click(screen.findViewById((Integer) tile[0]));
            // The resource entry name labels each assertion so a failure names its tile.
            String tileName = screen.getResources().getResourceEntryName((Integer) tile[0]);
            assertEquals(tileName, ((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            // A non-null resolveActivity shows the started screen is declared in the manifest.
            assertNotNull(tileName, screen.getPackageManager().resolveActivity(started, 0));
            assertEquals(tileName, tile[2], started.getIntExtra(started.hasExtra("CouponType") ? "CouponType" : "EXTRA_ORDER_TAB_ID", -1));
        }
        assertEquals("3", text(R.id.my_card_num_tv));
        assertEquals("myCard", page(click(screen.findViewById(R.id.my_card_ll))));
        assertEquals("svip", page(click(screen.findViewById(R.id.ll_kaitong_hk))));
        assertEquals("shopkeeperRecruit", page(click(screen.findViewById(R.id.ll_shopkeeper_call_up))));

        RecyclerView menu = (RecyclerView) screen.findViewById(R.id.funtion_recyclerview);
        // null marks the entry that opens a web page, checked below as myBargain; the sixth entry
        // is tested apart through the chat manager.
        Class<?>[] screens = {MyServiceActivity.class, GroupOnListActivity.class, null, MyCollectionActivity.class, MyPrivilegeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent started = click(menu.getChildAt(i));
            assertEquals(screens[i] == null ? WebPageView.class.getName() : screens[i].getName(), started.getComponent().getClassName());
        }
        assertEquals("myBargain", page(click(menu.getChildAt(2))));
        // A chat is started first so the sixth entry can be seen to switch to the service
        // conversation and clear the current one.
        IMManager.getInstance().startChat(screen, "im_g21");
        menu.getChildAt(5).performClick();
        assertTrue(IMManager.getInstance().isServiceConversation());
        assertNull(IMManager.getInstance().getConversation());
    }

    @Test
    public void memberCodeShowsAsQrCodeOrAsCard() throws Exception {
        open();
        // Outside card mode the code icon opens a QR dialog with the member code.
        screen.findViewById(R.id.iv_black_card_code).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        assertEquals("880010010001", ((TextView) code.findViewById(R.id.qr_code_content_tv)).getText().toString());
        assertEquals("memberCode", page(click(code.findViewById(R.id.qr_code_confirm_tv))));
        assertFalse(code.isShowing());
        // Leaving the page closes a code still shown.
        screen.findViewById(R.id.iv_black_card_code).performClick();
        code = ShadowDialog.getLatestDialog();
        // Pausing the screen dismisses the shown dialog.
        controller.pause();
        assertFalse(code.isShowing());

        synchronized (server.state()) {
            server.state().getJSONObject("business").put("isMemberCardMode", 1);
        }
        // Signing in again picks up the card mode; resuming then reloads, giving the second
        // request.
        signIn();
        controller.resume();
        awaitCalls("getCustomerMineInfo", 2);
        screen.findViewById(R.id.iv_black_card_code).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("李小雨", ((TextView) card.findViewById(R.id.member_card_name_tv)).getText().toString());
        assertEquals("880010010001", ((TextView) card.findViewById(R.id.member_card_no_tv)).getText().toString());
        // Destroying the screen dismisses the card as well.
        controller.pause().stop().destroy();
        assertFalse(card.isShowing());
    }

    @Test
    public void aRiseInLevelShowsItsGifts() throws Exception {
        open();
        synchronized (server.state()) {
            // Raising the level to 3 makes the next load ask for the level-up gifts.
            customer().put("currentVIPLevel", 3).put("currentVIPLevelRemark", "金卡会员");
        }
        reload(2);
        awaitCalls("requestMemberLevelUp", 1);
        Dialog levelUp = lastShown(MemberLevelUpDialog.class);
        assertTrue(levelUp.isShowing());
        ViewGroup gifts = (ViewGroup) levelUp.findViewById(R.id.member_level_up_gifts_ll);
        // Two gift rows, the first combining the level remark with a coupon's name.
        assertEquals(2, gifts.getChildCount());
        assertEquals("金卡会员专享 满200减30券", ((TextView) gifts.getChildAt(0)).getText().toString());
        levelUp.dismiss();

        // The same level again says nothing.
        reload(3);
        // No second level-up request for an unchanged level, and the remark now shows as the
        // member level.
        assertEquals(1, server.count("requestMemberLevelUp"));
        assertEquals("金卡会员", text(R.id.tv_normal_member));
    }

    @Test
    public void aNewSuperMemberIsOfferedTheGiftOnce() throws Exception {
        synchronized (server.state()) {
            // A super member with a gift order and sending turned on; the gift dialog opens on the
            // first load.
            customer().put("isSVIP", true).put("svipOrderId", "S7001").put("svipGiftTips", "开卡礼包待领取").put("svipLabel", "黑卡会员")
                    .put("isOpenSVIPSend", true).put("sendCouponAmountTips", "赠送20元优惠券");
        }
        open();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        assertEquals("开卡礼包待领取", ((TextView) gift.findViewById(R.id.me_get_gift_tips_tv)).getText().toString());
        assertFalse(shows(R.id.get_gift_xuan_fu_iv));
        assertEquals("黑卡会员", text(R.id.tv_black_card_member));
        assertTrue(shows(R.id.iv_check_privilege));
        assertFalse(shows(R.id.ll_kaitong_hk));
        // Tips with a number but no amount stay plain.
        assertEquals("赠送20元优惠券", text(R.id.tv_black_card_call_up_num));
        // For a super member the level entry leaves the menu.
        assertEquals("我的服务 我的拼团 我的砍价 我的收藏 售后服务", menu());

        // Confirming opens the gift order page with guide 21 and store 11, after which the
        // floating gift entry shows.
        assertEquals("giftOrder?guideId=21&storeId=11&isGiftOrder=1", page(click(gift.findViewById(R.id.me_get_gift_confirm_tv))));
        assertTrue(shows(R.id.get_gift_xuan_fu_iv));

        // Offered once: later loads leave the floating entry, which offers it again.
        reload(2);
        // The second load does not reopen the gift dialog.
        assertFalse(gift.isShowing());
        screen.findViewById(R.id.get_gift_xuan_fu_iv).performClick();
        assertTrue(gift.isShowing());
        // Cancelling starts no screen.
        assertNull(click(gift.findViewById(R.id.me_get_gift_cancel_tv)));
        assertTrue(shows(R.id.get_gift_xuan_fu_iv));

        assertEquals("svip", page(click(screen.findViewById(R.id.tv_black_card_member))));
        assertEquals("svipInvite?storeId=11", page(click(screen.findViewById(R.id.ll_black_card_call_up))));
    }

    @Test
    public void shareHandsTheInviteToTheShareStandIn() throws Exception {
        open();
        // The share tap starts an intent that wraps the send intent under EXTRA_INTENT.
        Intent send = click(screen.findViewById(R.id.ll_share)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("重要的事只说一遍！“悦享生活”会员身份限量领取啦！", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // For a plain customer the link carries the customer's id 1001 as easyAgentId.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.getBaseUrl() + "downShare?share=1&easyAgentId=1001"));

        // A customer who is a guide too shares the guide's link and reaches the guide's home.
        synchronized (server.state()) {
            customer().put("guideId", "21");
        }
        // Signing in again picks up the new guideId before the reload.
        signIn();
        reload(2);
        assertEquals("进入导购主页", text(R.id.tv_shopkeeper_invite));
        send = click(screen.findViewById(R.id.ll_share)).getParcelableExtra(Intent.EXTRA_INTENT);
        // A guide's link carries guideId and storeId instead of the customer's id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.getBaseUrl() + "downShare?&guideId=21&storeId=11"));
        send = click(screen.findViewById(R.id.ll_black_card_call_up)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.getBaseUrl() + "home?tmallShopId=1&storeId=11&fromType=5&guideId=21"));
        // The recruit tile now opens the guide's home screen rather than a page.
        assertEquals(ShopKeeperHomeActivity.class.getName(), click(screen.findViewById(R.id.ll_shopkeeper_call_up)).getComponent().getClassName());
    }

    @Test
    public void aPayFromTheToPayListShowsOnTheCentreWithoutARefresh() throws Exception {
        synchronized (server.state()) {
            // The one unpaid order costs 59.0.
            server.state().getJSONArray("orders").getJSONObject(0).put("payment", 59.0);
        }
        open();
        assertEquals("88.50元", text(R.id.my_money_num_tv));
        assertEquals("1", text(R.id.tv_payment_num));
        // payFromToPayTile pays the first order in the to-pay list; the centre then loads once
        // more.
        payFromToPayTile(screen, 0);
        awaitCalls("getCustomerMineInfo", 2);
        // 88.50 − 59.00 = 29.50: the balance dropped by the order's payment, and no unpaid order
        // is left.
        assertEquals("29.50元", text(R.id.my_money_num_tv));
        assertFalse(shows(R.id.tv_payment_num));
    }

    @Test
    public void refreshBroadcastsEventsAndComingBackReloadThePage() throws Exception {
        open();
        synchronized (server.state()) {
            customer().put("pointNum", "1500");
        }
        screen.sendBroadcast(new Intent("ACTION_REFRESH_FAVOR_NUM"));
        awaitCalls("getCustomerMineInfo", 2);
        assertEquals("1500", text(R.id.my_integral_num_tv));

        // With "from" set to "mefragment" this broadcast does not reload, and neither does
        // RefreshEvent(false).
        screen.sendBroadcast(new Intent("ACTION_REFRESH_MAINACTIVITY").putExtra("from", "mefragment"));
        EventBus.getDefault().post(new RefreshEvent(false));
        // The sleep and idle give a load, if one were started, time to reach the server before the
        // count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.count("getCustomerMineInfo"));

        // Without the extra the same action does reload.
        screen.sendBroadcast(new Intent("ACTION_REFRESH_MAINACTIVITY"));
        awaitCalls("getCustomerMineInfo", 3);
        EventBus.getDefault().post(new RefreshEvent(true));
        awaitCalls("getCustomerMineInfo", 4);
        // Coming back through pause and resume reloads as well.
        controller.pause().resume();
        awaitCalls("getCustomerMineInfo", 5);
    }
}
