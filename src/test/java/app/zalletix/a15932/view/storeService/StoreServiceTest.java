/*
 * Robolectric tests for store services against the shop server's JSON state: the service list, the
 * detail screen, booking a time and staff, and submitting and paying a service order. Each test
 * signs in first and then builds activities directly. It feeds each result intent to the next
 * screen: detail to booking, booking to submit, submit to pay. The server state is edited between
 * steps to make staff, orders or stores change underneath the screens. The tests wait on server
 * call counts, dialogs or started activities, and read orders back from the state to check what
 * was saved.
 */
package app.zalletix.a15932.view.storeService;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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

import java.util.concurrent.TimeUnit;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.view.H5.WebPageView;
import app.zalletix.a15932.view.found.SubbranchMapActivity;
import app.zalletix.a15932.view.storeService.order.OrderRefreshEvent;
import app.zalletix.a15932.view.storeService.order.ServiceSubmitOrderActivity;
import app.zalletix.view.pay.ServicePayNewActivity;
import moncity.amapcenter.LocationCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store services against the shop server stand-in: the 静安旗舰店 (11) store's services 31
 * (精油肩颈按摩, 268.00, staff 71 张技师 and 72 刘技师, no deposit; service order 900001 of it still
 * to pay) and 32 (面部深层清洁护理, 168.00 with a 50.00 deposit, staff 73 and 74 who is off).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoreServiceTest extends ServerTest {

    @Before
    public void signInFirst() throws Exception {
        // Every screen here calls the server as the signed-in customer, whose id keys the verify
        // codes read later.
        signIn();
    }

    /**
     * Depth-first search for a shown text view whose text starts with `text`. Unlike the cart
     * test's version it still walks into hidden groups, but their children fail `isShown`, so only
     * visible views match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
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
     * Throws a ClassCastException if the id is not a TextView and a NullPointerException if the
     * view is missing.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        // Runs main-looper work due in the next 600 ms before the click, so delayed work from the
        // previous step has finished first.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    private JSONObject service(String serviceId) throws Exception {
        // Reads the state without taking its lock. Callers that change the result do that inside
        // their own synchronized block.
        JSONArray services = server.state().getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            if (services.getJSONObject(i).getString("serviceId").equals(serviceId)) {
                return services.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject lastServiceOrder() throws Exception {
        JSONArray orders = server.state().getJSONArray("serviceOrders");
        // The newest order is the last one appended. On an empty list this throws a JSONException.
        return orders.getJSONObject(orders.length() - 1);
    }

    /**
     * Books the service at the first day's time with the staff member, and answers the submit
     * screen's intent.
     */
    private Intent book(String serviceId, String time, String person) throws Exception {
        // Times and staff load from the server, so each is waited for before it is tapped, and
        // staff appear only after a time is chosen.
        StoreServiceSubscribeActivity booking = Robolectric.buildActivity(StoreServiceSubscribeActivity.class,
                new Intent().putExtra("serviceId", serviceId)).setup().get();
        await(() -> find(booking.getWindow().getDecorView(), time) != null);
        tap(find(booking.getWindow().getDecorView(), time));
        await(() -> find(booking.getWindow().getDecorView(), person) != null);
        tap(find(booking.getWindow().getDecorView(), person));
        // Drains intents queued earlier so that the one returned comes from the confirm tap.
        while (shadowOf(booking).getNextStartedActivity() != null) {
            // screens opened before
        }
        tap(booking.findViewById(R.id.subscribe_confirm_btn));
        await(() -> shadowOf(booking).peekNextStartedActivity() != null);
        return shadowOf(booking).getNextStartedActivity();
    }

    @Test
    public void theList_categoryTabs_rowsThatOpenTheDetail_refresh_loadMore_andAStoreWithoutServices() throws Exception {
        // Adds twelve copies of service 31 with ids 41 to 52. The list then holds 14 services,
        // more than fit on one screen.
        synchronized (server.state()) {
            JSONArray services = server.state().getJSONArray("services");
            for (int i = 1; i <= 12; i++) {
                services.put(new JSONObject(service("31").toString()).put("serviceId", String.valueOf(40 + i)).put("title", "足疗" + i));
            }
        }
        StoreServiceActivity list = Robolectric.buildActivity(StoreServiceActivity.class).setup().get();
        // Opening the list makes two list calls before the rows are checked.
        awaitCalls("getStoreServiceList", 2);
        TabLayout tabs = (TabLayout) list.findViewById(R.id.tl_store_service);
        assertEquals(3, tabs.getTabCount());
        assertEquals("按摩理疗", tabs.getTabAt(1).getText().toString());
        ListView rows = ((com.u1city.module.pulltorefresh.PullToRefreshListView) find(list.findViewById(R.id.cl_store_service))).getRefreshableView();
        // The adapter counts one row beyond the services, so 14 services give a count of 15.
        assertEquals(14, rows.getAdapter().getCount() - 1);

        // The third tab holds only service 32.
        tabs.getTabAt(2).select();
        awaitCalls("getStoreServiceList", 3);
        assertEquals(1, rows.getAdapter().getCount() - 1);
        assertNotNull(find(rows, "面部深层清洁护理"));
        ((View) find(rows, "面部深层清洁护理").getParent()).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(StoreServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the service id under the extra name "serverId".
        assertEquals("32", detail.getStringExtra("serverId"));

        ((com.u1city.module.pulltorefresh.PullToRefreshListView) find(list.findViewById(R.id.cl_store_service))).setRefreshing();
        awaitCalls("getStoreServiceList", 4);
        assertEquals(1, rows.getAdapter().getCount() - 1);
        assertEquals(2, ((android.support.v4.view.ViewPager) list.findViewById(R.id.bvp_banner_store_service)).getAdapter().getCount());

        synchronized (server.state()) {
            server.state().put("services", new JSONArray());
        }
        StoreServiceActivity empty = Robolectric.buildActivity(StoreServiceActivity.class).setup().get();
        awaitCalls("getStoreServiceList", 5);
        // A store with no services shows the empty panel, and its back button closes the screen.
        assertTrue(empty.findViewById(R.id.fl_store_service_empty).isShown());
        assertEquals("该门店下暂无服务", text(empty, R.id.tv_empty));
        tap(empty.findViewById(R.id.ibt_back));
        assertTrue(empty.isFinishing());
    }

    /**
     * Returns the first pull-to-refresh list found depth-first, ignoring visibility, or null.
     */
    private static android.view.View find(View view) {
        if (view instanceof com.u1city.module.pulltorefresh.PullToRefreshListView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i));
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void theDetail_showsTheService_collects_calls_mapsTheStore_explainsItsLabels_andBooks_anotherStoresIsRefused() throws Exception {
        // A fixed location makes the store's distance computable. The test only checks its
        // "1.xxkm" form.
        System.setProperty(LocationCenter.PROPERTY_LOCATION, "31.2243,121.4768");
        StoreServiceDetailActivity detail;
        synchronized (server.state()) {
            detail = Robolectric.buildActivity(StoreServiceDetailActivity.class, new Intent().putExtra("serverId", "31")).setup().get();
            // A tap on buy before the service has come does nothing.
            detail.findViewById(R.id.buy_btn).performClick();
        }
        // The buy tap made before the service arrived started nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        await(() -> "精油肩颈按摩".equals(text(detail, R.id.service_detail_title_tv)));
        assertEquals("268.00", text(detail, R.id.service_detail_price_tv));
        assertEquals("已售: 126 件", text(detail, R.id.service_detail_sell_num_tv));
        assertEquals("静安旗舰店", text(detail, R.id.service_detail_shop_name_tv));
        assertTrue(text(detail, R.id.service_detail_location_tv).matches("1\\.\\d\\dkm"));
        assertNotNull(find(detail.getWindow().getDecorView(), "如需改约请提前2小时联系门店"));

        tap(detail.findViewById(R.id.collect_rl));
        await(() -> "已收藏".equals(text(detail, R.id.collect_tv)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // One favorite already existed, so the new one is second. Collecting again removes it,
        // leaving one.
        assertEquals("31", server.state().getJSONArray("favorites").getJSONObject(1).getString("itemId"));
        tap(detail.findViewById(R.id.collect_rl));
        await(() -> "收藏".equals(text(detail, R.id.collect_tv)));
        assertEquals(1, server.state().getJSONArray("favorites").length());

        tap(detail.findViewById(R.id.service_detail_telephone));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打021-62180001", ((TextView) call.findViewById(R.id.confirm_dialog_title_tv)).getText().toString());
        // The call is placed only after the confirmation and with the call permission granted.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        call.findViewById(R.id.confirm_dialog_right_tv).performClick();
        assertEquals("tel:021-62180001", shadowOf(detail).getNextStartedActivity().getDataString());

        tap(detail.findViewById(R.id.service_location_ll));
        assertEquals(SubbranchMapActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        tap(find(detail.findViewById(R.id.pro_label_multi_line_view), "免预约费"));
        // Tapping a label opens a dialog that explains it.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "随时退\n未服务前可随时申请退款"));
        ShadowDialog.getLatestDialog().dismiss();

        tap(detail.findViewById(R.id.buy_btn));
        Intent booking = shadowOf(detail).getNextStartedActivity();
        assertEquals(StoreServiceSubscribeActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("31", booking.getStringExtra("serviceId"));

        synchronized (server.state()) {
            // Moving service 32 to store 12 makes the next detail screen refuse it as belonging to
            // another store.
            service("32").put("storeId", "12");
        }
        StoreServiceDetailActivity other = Robolectric.buildActivity(StoreServiceDetailActivity.class, new Intent().putExtra("serverId", "32")).setup().get();
        await(() -> other.findViewById(R.id.pro_empty_ll).isShown());
        assertEquals("当前门店不支持该服务", text(other, R.id.detail_error_info_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right_tv).performClick();
        assertTrue(other.isFinishing());
        // Confirming the refusal dialog finishes the refused detail screen, and the first detail
        // screen is finishing as well.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void booking_choosesTheDayTimeAndStaff_aBookedOneIsFull_theCheckOpensTheSubmitScreen() throws Exception {
        StoreServiceSubscribeActivity booking = Robolectric.buildActivity(StoreServiceSubscribeActivity.class,
                new Intent().putExtra("serviceId", "32")).setup().get();
        // Service 32 with no time chosen: confirming asks for a time. With a time but no staff, it
        // asks for staff.
        await(() -> find(booking.getWindow().getDecorView(), "13:00") != null);
        tap(booking.findViewById(R.id.subscribe_confirm_btn));
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        tap(find(booking.getWindow().getDecorView(), "13:00"));
        await(() -> find(booking.getWindow().getDecorView(), "陈美容师") != null);
        // Staff member 74 is listed as fully booked and can't be chosen.
        assertFalse(find(booking.getWindow().getDecorView(), "周美容师（已约满）").isEnabled());
        tap(booking.findViewById(R.id.subscribe_confirm_btn));
        assertEquals("请选择服务人员", ShadowToast.getTextOfLatestToast());

        Intent submit = book("32", "13:00", "陈美容师");
        assertEquals(ServiceSubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        // The chosen staff go to the submit screen as a JSON array of their numbers, here 73.
        assertEquals("[\"73\"]", submit.getStringExtra("JsonServicePersionNo"));
        assertEquals("13:00", submit.getStringExtra("mTime"));
        ServiceSubmitOrderActivity order = Robolectric.buildActivity(ServiceSubmitOrderActivity.class, submit).setup().get();
        assertEquals("面部深层清洁护理", text(order, R.id.service_submit_order_title));
        assertEquals("¥ 50.00", text(order, R.id.service_submit_order_dingjin_tv));
        // The remainder is the price minus the deposit: 168.00 − 50.00 = 118.00.
        assertEquals("¥ 118.00", text(order, R.id.service_submit_order_yukuan_tv));
        assertTrue(order.findViewById(R.id.dingjin_ll).isShown());
        assertFalse(order.findViewById(R.id.no_dingjin_ll).isShown());
    }

    @Test
    public void submitting_checksTheRemarkAndMobile_anOrderToPayIsShown_thenOrdersWithOrWithoutADeposit() throws Exception {
        ServiceSubmitOrderActivity order = Robolectric.buildActivity(ServiceSubmitOrderActivity.class, book("31", "10:00", "张技师")).setup().get();
        assertEquals("¥ 268.00", text(order, R.id.service_submit_order_no_dingjin_pay));
        ((EditText) order.findViewById(R.id.service_submit_order_remark_et)).setText("请安排安静的房间，我会提前十分钟到店，如有变动请提前电话联系我，谢谢。另外请准备一杯温水，再准备一条干净的毛巾，谢谢");
        assertEquals("亲,备注不能超过50字哟!", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.service_submit_order_remark_et)).setText("请安排安静的房间");
        ((EditText) order.findViewById(R.id.service_submit_order_person_et)).setText("1380000");
        tap(order.findViewById(R.id.service_submit_order_no_dingjin_order));
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) order.findViewById(R.id.service_submit_order_person_et)).setText("13800000001");
        tap(order.findViewById(R.id.service_submit_order_no_dingjin_order));
        // Order 900001 for this service is still unpaid, so submitting offers that order instead
        // of making a new one. Viewing it opens the service order list and leaves a sticky refresh
        // event.
        await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看订单") != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看订单").performClick();
        assertTrue(shadowOf(order).getNextStartedActivity().getStringExtra(WebPageView.EXTRA_URL).endsWith("serviceOrderList"));
        assertNotNull(EventBus.getDefault().getStickyEvent(OrderRefreshEvent.class));

        synchronized (server.state()) {
            // With 900001 marked status 2 the submit goes through as order 900002. It has no
            // deposit, so it opens the order detail with payMode 0 and is saved with status 3,
            // staff 71 and the short remark.
            server.state().getJSONArray("serviceOrders").getJSONObject(0).put("status", 2);
        }
        tap(order.findViewById(R.id.service_submit_order_no_dingjin_order));
        await(order::isFinishing);
        assertTrue(shadowOf(order).getNextStartedActivity().getStringExtra(WebPageView.EXTRA_URL).endsWith("serviceOrderDetail?orderId=900002&payMode=0"));
        assertEquals(3, lastServiceOrder().getInt("status"));
        assertEquals("[\"71\"]", lastServiceOrder().getString("personNos"));
        assertEquals("请安排安静的房间", lastServiceOrder().getString("memo"));

        // Service 32 needs a deposit, so this submit creates order 900003 with status 1 and a
        // 50.00 payment, then opens the pay screen.
        ServiceSubmitOrderActivity deposit = Robolectric.buildActivity(ServiceSubmitOrderActivity.class, book("32", "10:30", "陈美容师")).setup().get();
        tap(deposit.findViewById(R.id.service_submit_order_zhifu_dingjin));
        await(deposit::isFinishing);
        Intent payIntent = shadowOf(deposit).getNextStartedActivity();
        assertEquals(ServicePayNewActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("900003", payIntent.getStringExtra("OrderId"));
        assertEquals(1, lastServiceOrder().getInt("status"));
        assertEquals(50.0, lastServiceOrder().getDouble("payment"), 1e-9);

        // The deposit paid by balance with the verify code.
        ServicePayNewActivity pay = Robolectric.buildActivity(ServicePayNewActivity.class, payIntent).setup().get();
        awaitCalls("getServiceOrderPayInfo", 1);
        tap(pay.findViewById(R.id.send_verify_code_btn));
        awaitCalls("sendServicePayVerifyCode", 1);
        synchronized (server.state()) {
            ((EditText) pay.findViewById(R.id.verify_code_et)).setText(server.state().getJSONObject("verifyCodes").getString("1001"));
        }
        tap(pay.findViewById(R.id.pay_btn));
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(shadowOf(pay).getNextStartedActivity().getStringExtra(WebPageView.EXTRA_URL).endsWith("servicePaid?serviceOrderId=900003"));
        // A paid deposit moves the order to status 2 and opens the paid page.
        assertEquals(2, lastServiceOrder().getInt("status"));
    }

    @Test
    public void submitting_aStaffBookedMeanwhileIsPickedAgain_tooFewStaffSendsBackToTheTimes() throws Exception {
        synchronized (server.state()) {
            // Moves order 900001 out of the way so that the submit is not turned aside to that
            // unpaid order.
            server.state().getJSONArray("serviceOrders").getJSONObject(0).put("status", 2);
        }
        Intent intent = book("31", "14:00", "张技师");
        ServiceSubmitOrderActivity order = Robolectric.buildActivity(ServiceSubmitOrderActivity.class, intent).setup().get();
        synchronized (server.state()) {
            // Another customer books staff 71 at the same date and time after this booking was
            // made. The submit check must then report that staff member as taken.
            server.state().getJSONArray("serviceOrders").put(new JSONObject().put("orderId", "900010").put("customerId", "1002").put("serviceId", "31")
                    .put("status", 3).put("date", intent.getStringExtra("mDate")).put("time", "14:00").put("personNos", "[\"71\"]"));
        }
        tap(order.findViewById(R.id.service_submit_order_no_dingjin_order));
        await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您选择的服务人员已被预约") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right_tv).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ServicePersonPickerDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        ((View) find(picker.getWindow().getDecorView(), "张技师").getParent()).performClick();
        // The picker now shows staff 71 as full, and confirming with no one picked is refused.
        assertEquals("该服务人员已约满", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请选择服务人员", ShadowToast.getTextOfLatestToast());
        ((View) find(picker.getWindow().getDecorView(), "刘技师").getParent()).performClick();
        picker.findViewById(R.id.confirm_tv).performClick();
        // Picking staff 72 reruns the order check, which is its second call, and the submit screen
        // lists the new staff.
        awaitCalls("submitServiceOrderCheck", 2);
        assertNotNull(find(order.findViewById(R.id.service_person_rcy), "刘技师"));
        tap(order.findViewById(R.id.service_submit_order_no_dingjin_order));
        await(order::isFinishing);
        assertEquals("[\"72\"]", lastServiceOrder().getString("personNos"));

        ServiceSubmitOrderActivity late = Robolectric.buildActivity(ServiceSubmitOrderActivity.class, book("31", "15:30", "刘技师")).setup().get();
        synchronized (server.state()) {
            // Both staff are booked at 15:30, so no one can be picked again. The dialog offers
            // another time, and confirming closes the submit screen.
            server.state().getJSONArray("serviceOrders").put(new JSONObject().put("orderId", "900011").put("customerId", "1002").put("serviceId", "31")
                    .put("status", 3).put("date", intent.getStringExtra("mDate")).put("time", "15:30").put("personNos", "[\"71\",\"72\"]"));
        }
        tap(late.findViewById(R.id.service_submit_order_no_dingjin_order));
        await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择其他时段") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right_tv).performClick();
        assertTrue(late.isFinishing());
    }
}
