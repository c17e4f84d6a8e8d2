package app.zalletix.a15932;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import app.zalletix.a15932.view.login.LoginActivity;
import app.zalletix.a15932.view.order.orderList.OrdersActivity;
import app.zalletix.a15932.view.order.orderList.OrdersOnlineFragment;
import app.zalletix.view.pay.PayNewActivity;
import moncity.amapcenter.LocationCenter;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the shop server: runs the stand-in on loopback for each test
 * and waits on the main looper for its replies.
 */
public abstract class ServerTest {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // A home page that an earlier test opened loads 500 ms after its start: that load lands
        // now, before anybody signs in, and asks this test's server nothing.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        // Screens of earlier tests stay subscribed to the default bus: this test gets a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        // ButterKnife lets the next click through once its post runs: a test that ends on a click
        // would otherwise leave every click of the next test ignored.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty(LocationCenter.PROPERTY_LOCATION);
        server.stop();
    }

    /**
     * Signs in through the sign-in screen as the customer of the data file.
     */
    protected static void signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        await(login::isFinishing);
    }

    /**
     * The device's network: Wi-Fi, or none.
     */
    protected static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, connected, connected));
    }

    /**
     * The dialog of the type last shown (another screen may show its loading dialog after it).
     */
    protected static <T extends Dialog> T lastShown(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /**
     * From a member centre's 待付款 tile: the list of the unpaid orders, the pay button of the
     * order at the place, and its payment by balance with the verify code the server sent (its
     * answer lands later).
     */
    protected void payFromToPayTile(Activity centre, int place) throws Exception {
        centre.findViewById(R.id.rl_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int lists = server.count("getCustomerAllOrderList");
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        await(() -> server.count("getCustomerAllOrderList") > lists);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : fragment instanceof OrdersOnlineFragment ? fragment.getChildFragmentManager().getFragments()
                    : new ArrayList<Fragment>()) {
                if (tab.getUserVisibleHint()) {
                    // Each order's rows: its head, its goods and its foot.
                    RecyclerView rows = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
                    rows.getChildAt(place * 3 + 2).findViewById(R.id.item_order_bill_action_btn).performClick();
                }
            }
        }
        int infos = server.count("getWaitPayInfo");
        PayNewActivity pay = Robolectric.buildActivity(PayNewActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        awaitCalls("getWaitPayInfo", infos + 1);
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        int codes = server.count("sendPayVerifyCode");
        pay.findViewById(R.id.btn_send_verify_code).performClick();
        awaitCalls("sendPayVerifyCode", codes + 1);
        synchronized (server.state()) {
            ((EditText) pay.findViewById(R.id.et_verify_code)).setText(server.state().getJSONObject("verifyCodes").getString("1001"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        pay.findViewById(R.id.tv_pay).performClick();
    }

    /**
     * The page the server serves at the address, as a web screen's WebView loads it.
     */
    protected static String fetch(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url.replace("[", "%5B").replace("]", "%5D")).openStream(), "UTF-8")
                .useDelimiter("\\A")) {
            return in.next();
        }
    }

    /**
     * Waits until the server has had the call n times and its last reply has landed.
     */
    protected void awaitCalls(String call, int n) throws Exception {
        await(() -> server.count(call) >= n);
        assertEquals(n, server.count(call));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (the reply has landed), for at most 10 s.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for the server's reply", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
