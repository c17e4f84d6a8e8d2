/*
 * Drives ServicePayNewActivity against the test server's state for service order 900001, reached
 * through the OrderId extra. Balance pay needs the SMS code the server stores for customer 1001.
 * The other_cb box hands the payment to the pay SDK, whose outcome is cancel unless the test sets
 * one. A return is played out by pause and resume, and each test then checks the order status and
 * balance on the server.
 */
package app.zalletix.view.pay;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.zalletix.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.view.H5.WebPageView;
import paysdk.PaySdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service order pay screen against the shop server stand-in: service order 900001 (68.00)
 * and customer 1001's 88.50 of balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ServicePayNewActivityTest extends ServerTest {
    private ActivityController<ServicePayNewActivity> controller;
    private ServicePayNewActivity pay;

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * Takes the first service order row as 900001. The lock covers only the lookup, and the live
     * row is returned.
     */
    private JSONObject order() throws Exception {
        synchronized (server.state()) {
            return server.state().getJSONArray("serviceOrders").getJSONObject(0);
        }
    }

    private double balance() throws Exception {
        synchronized (server.state()) {
            return server.state().getJSONArray("customers").getJSONObject(0).getDouble("accountAmount");
        }
    }

    /**
     * Advances the main looper by 600 ms so that queued and delayed work runs before the click.
     */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        pay.findViewById(id).performClick();
    }

    /**
     * Waits for the result page to be started, checks that the pay screen is closing, and returns
     * that page's URL.
     */
    private String paidPage() throws Exception {
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(pay.isFinishing());
        return shadowOf(pay).getNextStartedActivity().getStringExtra(WebPageView.EXTRA_URL);
    }

    @Test
    public void withoutAnOrderIdItSaysDataErrorAndCloses_withOneItPaysByBalanceAndTheCode() throws Exception {
        // Started with no extras at all.
        pay = Robolectric.buildActivity(ServicePayNewActivity.class).setup().get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        pay = Robolectric.buildActivity(ServicePayNewActivity.class, new Intent().putExtra("OrderId", "900001")).setup().get();
        awaitCalls("getServiceOrderPayInfo", 1);
        assertTrue(((TextView) pay.findViewById(R.id.amount_tv)).getText().toString().endsWith("68.00"));
        tap(R.id.pay_btn);
        // Paying without a code is refused on the screen itself: the toast is checked right after
        // the tap, without waiting on the server.
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

        tap(R.id.send_verify_code_btn);
        awaitCalls("sendServicePayVerifyCode", 1);
        synchronized (server.state()) {
            ((EditText) pay.findViewById(R.id.verify_code_et)).setText(server.state().getJSONObject("verifyCodes").getString("1001"));
        }
        tap(R.id.pay_btn);
        assertTrue(paidPage().endsWith("servicePaid?serviceOrderId=900001"));
        assertEquals(2, order().getInt("status"));
        // 88.50 minus 68.00 leaves 20.50.
        assertEquals(20.5, balance(), 1e-9);
    }

    @Test
    public void aCancelledThirdPartyPaymentIsCheckedOnReturn_aPaidOneShowsTheResult() throws Exception {
        controller = Robolectric.buildActivity(ServicePayNewActivity.class, new Intent().putExtra("OrderId", "900001")).setup();
        pay = controller.get();
        awaitCalls("getServiceOrderPayInfo", 1);
        // The third-party payment is cancelled by default.
        tap(R.id.other_cb);
        tap(R.id.pay_btn);
        await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().resume();
        // Returning checks the result on the server and then refetches the pay info. The order
        // stays at status 1.
        awaitCalls("checkServicePayResult", 1);
        awaitCalls("getServiceOrderPayInfo", 3);
        assertEquals(1, order().getInt("status"));

        PaySdk.setNextResult(PaySdk.PAID);
        tap(R.id.other_cb);
        tap(R.id.pay_btn);
        assertTrue(paidPage().endsWith("servicePaid?serviceOrderId=900001"));
        assertEquals(2, order().getInt("status"));
        // The third party paid the whole 68.00, so the balance is unchanged.
        assertEquals(88.5, balance(), 1e-9);
    }
}
