/*
 * Tests the order list screen, with its online status tabs and store purchases, and the order
 * detail screen, by driving real activities and comparing their views with the server's JSON state
 * and its per-request call counts. The fields orders and screen carry the latest opened activity
 * between helpers: onlineList and fragment need openOrders first, and find(screen, ...) always
 * reads the latest openDetail. Tests edit server.state() under its lock between steps so the next
 * reload sees new data. awaitCalls on LIST or DETAIL marks when a reload has happened.
 */
package app.zalletix.a15932.view.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.sdk.IM.IMManager;
import app.zalletix.a15932.view.H5.WebPageView;
import app.zalletix.a15932.view.evaluate.EvaluatsCenterActivity;
import app.zalletix.a15932.view.order.orderDetail.OrderDetailNewActivity;
import app.zalletix.a15932.view.order.orderList.OrdersActivity;
import app.zalletix.a15932.view.order.orderList.OrdersOfflineFragment;
import app.zalletix.a15932.view.order.orderList.OrdersOnlineFragment;
import app.zalletix.a15932.view.order.refundAction.RefundGoodsSelectionActivity;
import app.zalletix.view.pay.PayNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order lists and the order detail against the shop server stand-in: customer 1001 has 300001
 * (to pay, 118), 300002 (to send), 300003 (sent) and 300004 (a scan purchase to verify, code
 * 835172), and two store purchases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrdersTest extends ServerTest {
    /**
     * Request names passed to server.count and awaitCalls to count list loads and detail loads.
     */
    private static final String LIST = "getCustomerAllOrderList";
    private static final String DETAIL = "getOrderDetailByOrderId";
    private OrdersActivity orders;
    private View screen;

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * The tab extra picks the starting page of the status pager; openOrders(1) leads to
     * getCurrentItem() of 1 in the first test.
     */
    private void openOrders(int tab) {
        orders = Robolectric.buildActivity(OrdersActivity.class, new Intent().putExtra("EXTRA_ORDER_TAB_ID", tab)).setup().get();
    }

    /**
     * The list of the online orders' tab on show.
     */
    private View onlineList() {
        // Picks the child fragment of the online orders fragment whose user-visible hint is set,
        // which is the status tab on show. It returns null when no tab has the hint, so callers
        // that read views from it need a tab selected and created first.
        for (Fragment tab : ((OrdersOnlineFragment) fragment(OrdersOnlineFragment.class)).getChildFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint()) {
                return tab.getView();
            }
        }
        return null;
    }

    /**
     * Returns the first fragment in the activity's manager that is an instance of the given type,
     * or null if there is none.
     */
    private Fragment fragment(Class<?> type) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Opening a new detail does not close earlier ones, so they stay alive and can still react to
     * broadcasts. Awaiting main_ll being shown treats the loaded layout as ready before any find
     * on screen.
     */
    private OrderDetailNewActivity openDetail(String tid) throws Exception {
        OrderDetailNewActivity activity = Robolectric.buildActivity(OrderDetailNewActivity.class, new Intent().putExtra("order_id", tid)).setup().get();
        screen = activity.getWindow().getDecorView();
        await(() -> activity.findViewById(R.id.main_ll).isShown());
        return activity;
    }

    /**
     * Depth-first search for the first shown TextView whose text starts with the prefix. For
     * example, the prefix for the order status returns the whole status line, which the tests then
     * compare in full. Views that are not shown are skipped together with their subtrees, so
     * hidden buttons count as absent.
     */
    private static TextView find(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        // Putting instanceof in the loop condition makes a view that is not a group run zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView child = find(((ViewGroup) view).getChildAt(i), text);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Unlike find, this needs exact equality and adds up every match in the shown subtree,
     * including the view itself. Four order heads showing the same store name give 4.
     */
    private static int count(View view, String text) {
        if (view == null || !view.isShown()) {
            return 0;
        }
        int n = view instanceof TextView && ((TextView) view).getText().toString().equals(text) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    /**
     * Returns an independent copy, built by re-parsing the text under the lock, so later edits to
     * the state do not show through it.
     */
    private JSONObject order(String tid) throws Exception {
        synchronized (server.state()) {
            return new JSONObject(find(tid).toString());
        }
    }

    /**
     * Returns the live object from the state, or null when no order has that tid. Edits through it
     * change what the server will send next.
     */
    private JSONObject find(String tid) throws Exception {
        JSONArray all = server.state().getJSONArray("orders");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("tid").equals(tid)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The row's own views: the foot row (and its buttons) of the order whose head shows first.
     */
    private View footOf(View list, int order) {
        // Each order takes three consecutive children of the list, and the foot is the third, so
        // order 2 maps to child 8. getChildAt counts views that are laid out, not adapter
        // positions, so this needs the first rows laid out from the top.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        return rows.getChildAt(order * 3 + 2);
    }

    private void pull(View list) {
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.findViewById(R.id.refresh_layout);
        // A synthetic downward drag: down at y 100, move to 300 after 50 ms, up at 400 after 100
        // ms. All three events share the same down time, which makes them one gesture that the
        // refresh layout takes as a pull.
        long now = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void listsTheOrdersByTab_refreshesAndLoadsMoreToTheEnd_andShowsTheEmptyState() throws Exception {
        openOrders(1);
        awaitCalls(LIST, 1);
        ViewPager tabs = (ViewPager) orders.findViewById(R.id.activity_orders_viewpager);
        assertEquals(1, tabs.getCurrentItem());
        // Tab 1 shows only the order awaiting payment, so exactly one pay button appears.
        assertNotNull(find(onlineList(), "订单金额：¥118"));
        assertEquals(1, count(onlineList(), "付款"));

        tabs.setCurrentItem(0);
        awaitCalls(LIST, 2);
        // Tab 0 lists every online order, and four heads show the store name.
        assertEquals(4, count(onlineList(), "静安旗舰店"));
        synchronized (server.state()) {
            // Adds nine copies of 300002 with tids "310000" to "310008", making 13 online orders.
            for (int i = 0; i < 9; i++) {
                server.state().getJSONArray("orders").put(new JSONObject(find("300002").toString()).put("tid", "31000" + i));
            }
        }
        // The pull refreshes the list (third request), and scrolling to the last item loads more
        // (fourth). This leaves 3 × 13 = 39 adapter items, three per order.
        pull(onlineList());
        awaitCalls(LIST, 3);
        RecyclerView rows = (RecyclerView) onlineList().findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        awaitCalls(LIST, 4);
        assertEquals(3 * 13, ((com.chad.library.adapter.base.BaseQuickAdapter) rows.getAdapter()).getData().size());
        // A second scroll to the end must show the end-of-list footer without sending a fifth
        // request; the count stays at 4.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(onlineList(), "没有更多了"));
        assertEquals(4, server.count(LIST));

        // Scroll back to the top before the pull, so the drag reaches the refresh header instead
        // of the list.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(onlineList());
        awaitCalls(LIST, 5);
        synchronized (server.state()) {
            JSONArray all = server.state().getJSONArray("orders");
            // Removes the last three orders after the refresh has loaded, so the load-more request
            // that follows finds fewer rows and shows the end footer.
            for (int i = 0; i < 3; i++) {
                all.remove(all.length() - 1);
            }
        }
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        awaitCalls(LIST, 6);
        assertNotNull(find(onlineList(), "没有更多了"));

        synchronized (server.state()) {
            // Status 6 is what the confirm-receipt flow below leaves on 300003. Tab 3 then has no
            // order and shows the empty state.
            find("300003").put("orderStatus", 6);
        }
        tabs.setCurrentItem(3);
        awaitCalls(LIST, 7);
        assertNotNull(find(onlineList(), "您还没有相关订单"));
    }

    @Test
    public void rowsOpenTheDetailAndTheirActions() throws Exception {
        openOrders(0);
        awaitCalls(LIST, 1);
        View list = onlineList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Child 0 is the head of the first order, 300001, and its click starts the detail with
        // that order_id.
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("300001", detail.getStringExtra("order_id"));

        // Each foot's action button depends on the order's status: 300001 goes to payment, 300003
        // to its logistics web page, and 300004 opens a dialog showing its verification code.
        footOf(list, 0).findViewById(R.id.item_order_bill_action_btn).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayNewActivity.class.getName(), pay.getComponent().getClassName());

        footOf(list, 2).findViewById(R.id.item_order_bill_action_btn).performClick();
        assertTrue(shadowOf(orders).getNextStartedActivity().getStringExtra(WebPageView.EXTRA_URL).endsWith("logistics?tid=300003"));

        footOf(list, 3).findViewById(R.id.item_order_bill_action_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "835172") != null);

        // Confirming receipt on 300003 goes through the confirmation dialog's positive button.
        // Once the server has status 6, the list reloads (second request) and no confirm-receipt
        // button is left.
        footOf(list, 2).findViewById(R.id.order_bill_confirm_receiver_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(() -> find("300003").getInt("orderStatus") == 6);
        awaitCalls(LIST, 2);
        assertEquals(0, count(onlineList(), "确认收货"));
    }

    @Test
    public void listsTheStorePurchases_aRowOpensItsPage() throws Exception {
        openOrders(0);
        ((ViewPager) orders.findViewById(R.id.orders_pager)).setCurrentItem(1);
        awaitCalls("getCustomerStoreOrderList", 1);
        View list = fragment(OrdersOfflineFragment.class).getView();
        assertNotNull(find(list, "您在  “悦享生活”  线下门店消费"));
        assertNotNull(find(list, "消费金额：¥356.00"));
        assertNotNull(find(list, "手工皂礼盒"));
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        assertTrue(shadowOf(orders).getNextStartedActivity().getStringExtra(WebPageView.EXTRA_URL).endsWith("storeOrderDetail?storeOrderId=700001"));
    }

    @Test
    public void theDetailShowsTheOrder_copiesItsNumber_andContactsTheGuide() throws Exception {
        // Sets the location read through LocationCenter before the detail opens.
        System.setProperty(moncity.amapcenter.LocationCenter.PROPERTY_LOCATION, "31.2243,121.4768");
        OrderDetailNewActivity detail = openDetail("300001");
        assertEquals("订单状态：待付款", find(screen, "订单状态").getText().toString());
        // The pay-deadline line is matched on its start and end only, since the remaining time
        // between them changes.
        assertTrue(find(screen, "请在 ").getText().toString().endsWith("内完成支付，超时订单自动取消。"));
        assertNotNull(find(screen, "纯棉圆领短袖T恤"));
        assertNotNull(find(screen, "订单金额：¥118"));
        assertEquals("订单编号：DD20250610102000001", find(screen, "订单编号").getText().toString());
        assertNotNull(find(screen, "待付款：¥118"));
        assertNotNull(find(screen, "取消订单"));
        assertNotNull(find(screen, "立即支付"));
        assertNull(find(screen, "确认收货"));

        find(screen, "复制订单编号").performClick();
        assertEquals("DD20250610102000001", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制订单编号成功", ShadowToast.getTextOfLatestToast());
        // Runs the main-thread work left by the copy before the chat step.
        shadowOf(Looper.getMainLooper()).idle();

        // A conversation that an earlier test opened is left behind first.
        IMManager.getInstance().startChat(false, detail);
        ((View) find(screen, "联系导购").getParent()).performClick();
        // The conversation is set only once the contact request has been answered, so the shown
        // name is checked after the await.
        await(() -> IMManager.getInstance().getConversation() != null);
        assertEquals("王晓婷", IMManager.getInstance().getConversation().getShowName());
        assertNotNull(find(screen, "下单门店：静安旗舰店（王晓婷）"));

        // For a shipped order, the receipt and return actions replace payment.
        openDetail("300003");
        assertNotNull(find(screen, "确认收货"));
        assertNotNull(find(screen, "申请退货"));
        assertNull(find(screen, "立即支付"));

        // Status 5 with storePicked and a pickedUpTime gives a status line with colored spans. The
        // second ForegroundColorSpan must cover exactly the pickup time, which assumes at least
        // two spans.
        synchronized (server.state()) {
            find("300002").put("orderStatus", 5).put("storePicked", true).put("pickedUpTime", "2025-06-09 10:00:00");
        }
        openDetail("300002");
        android.text.Spanned status = (android.text.Spanned) find(screen, "订单状态").getText();
        Object[] spans = status.getSpans(0, status.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals("2025-06-09 10:00:00", status.subSequence(status.getSpanStart(spans[1]), status.getSpanEnd(spans[1])).toString());
    }

    @Test
    public void cancelsConfirmsReceiptPaysAndAsksForRefunds() throws Exception {
        OrderDetailNewActivity detail = openDetail("300001");
        // Cancelling goes through a confirmation dialog whose right-hand text confirms. The server
        // must reach status 2 and the toast must appear before the screen shows the cancelled
        // state.
        find(screen, "取消订单").performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消订单后，该笔订单将作废。确认取消？", ((TextView) confirm.findViewById(R.id.confirm_dialog_title_tv)).getText().toString());
        confirm.findViewById(R.id.confirm_dialog_right_tv).performClick();
        await(() -> find("300001").getInt("orderStatus") == 2);
        await(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单状态：已取消", find(screen, "订单状态").getText().toString());
        assertNull(find(screen, "立即支付"));

        synchronized (server.state()) {
            // Setting status 1 again and reopening gives a fresh screen with payment available.
            // The 600 ms of looper time is advanced before each click on a reopened screen.
            find("300001").put("orderStatus", 1);
        }
        detail = openDetail("300001");
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        find(screen, "立即支付").performClick();
        assertEquals(PayNewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail = openDetail("300003");
        find(screen, "确认收货").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // After the confirmation the server has status 6. The screen then starts the evaluation
        // center, which peekNextStartedActivity awaits without taking it off the queue.
        await(() -> find("300003").getInt("orderStatus") == 6);
        // A final copy, since the lambda cannot capture the reassigned detail variable.
        OrderDetailNewActivity received = detail;
        await(() -> shadowOf(received).peekNextStartedActivity() != null);
        assertEquals(EvaluatsCenterActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());

        synchronized (server.state()) {
            // Status 5 reopens 300003 with the return action, which starts goods selection for
            // that order_id.
            find("300003").put("orderStatus", 5);
        }
        detail = openDetail("300003");
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        find(screen, "申请退货").performClick();
        Intent goods = shadowOf(detail).getNextStartedActivity();
        assertEquals(RefundGoodsSelectionActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("300003", goods.getStringExtra("order_id"));

        detail = openDetail("300002");
        find(screen, "申请退款").performClick();
        // The refund link for 300002 carries type=1.
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra(WebPageView.EXTRA_URL).endsWith("refund?tid=300002&type=1"));

        synchronized (server.state()) {
            // The payment-failure cancellation fields make the screen show the server's tip and a
            // link to complete refund details. The empty moneyId appears as "moneyId=&type=4", and
            // groupDetailId 88 with groupStatus 2 go into the group detail link.
            find("300002").put("orderStatus", 2).put("orderCancleByPayAccountFail", true)
                    .put("isOrderCancleByPayAccountFailTips", "组合支付失败，订单已取消").put("moneyId", "").put("groupDetailId", 88).put("groupStatus", "2");
        }
        detail = openDetail("300002");
        await(() -> find(screen, "完善退款信息") != null);
        assertNotNull(find(screen, "组合支付失败，订单已取消"));
        find(screen, "完善退款信息").performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra(WebPageView.EXTRA_URL).endsWith("refundAccount?moneyId=&type=4"));
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        find(screen, "查看团详情").performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra(WebPageView.EXTRA_URL).endsWith("groupDetail?groupDetailId=88&groupStatus=2"));
    }

    @Test
    public void thePayCountdownRunningOutCancelsAndSaysSo() throws Exception {
        // A reload stops the countdown it replaces: an order paid (or grouped) meanwhile stays so.
        for (String[] countdown : new String[][]{{"1", "endPayTime"}, {"11", "groupEndTime"}}) {
            synchronized (server.state()) {
                find("300001").put("orderStatus", Integer.parseInt(countdown[0]))
                        .put(countdown[1], new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3000)));
            }
            // Counting from D detail requests, opening makes D+1 and the broadcast reload D+2.
            // Screens from earlier rounds can add more, hence the ≥.
            int details = server.count(DETAIL);
            OrderDetailNewActivity detail = openDetail("300001");
            synchronized (server.state()) {
                find("300001").put("orderStatus", 3);
            }
            detail.sendBroadcast(new Intent("ACTION_ORDER_STATE_CHANGE_REFRESH"));
            // The screens of earlier rounds reload too.
            await(() -> server.count(DETAIL) >= details + 2);
            Thread.sleep(300);
            // Five seconds of looper time pass the 3 s deadline that the replaced countdown had.
            // The status must not read cancelled, because the server now says status 3.
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            assertFalse(find(screen, "订单状态").getText().toString().contains("已取消"));
        }

        synchronized (server.state()) {
            // A plain pending order with a 3 s pay deadline, with no reload this time, so the
            // countdown runs out on screen.
            find("300001").put("orderStatus", 1);
            find("300001").put("endPayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3000)));
        }
        openDetail("300001");
        assertNotNull(find(screen, "请在 "));
        // After 5 s of looper time the expiry dialog appears, the status turns to cancelled and
        // the countdown line is gone.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("支付期限过了，下次要早点哦。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_refund_apply_title)).getText().toString());
        assertEquals("订单状态：已取消", find(screen, "订单状态").getText().toString());
        assertNull(find(screen, "请在 "));
    }
}
