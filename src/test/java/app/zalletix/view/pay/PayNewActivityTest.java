/*
 * Drives PayNewActivity under Robolectric against the test server's shared JSON state, which each
 * test first edits and then inspects. The helpers read and change that state inside
 * synchronized(server.state()) blocks. openPay builds the order bean from the current row of order
 * 300001 and waits for the screen's own getWaitPayInfo call, so any change to the order must be
 * made before the screen opens. Each test then taps through the screen and waits on server call
 * counts, toasts, dialogs or started activities. It ends by checking the order status and the
 * customer balance the server was left with.
 */
package app.zalletix.view.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.u1city.androidframe.utils.json.GsonHelper;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.zalletix.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.view.H5.WebPageView;
import app.zalletix.a15932.view.MainActivity;
import app.zalletix.a15932.view.order.orderDetail.OrderDetailNewActivity;
import paysdk.PaySdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay screens against the shop server stand-in: order 300001 (DD20250610102000001, 118.00 to
 * pay) and service order 900001 (68.00); customer 1001 has 88.50 of balance and the pay password
 * 666888. Third-party payments go through the payment service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PayNewActivityTest extends ServerTest {
    /**
     * Kept so that tests can pause and resume the activity, which is how a return from a
     * third-party payment is played out.
     */
    private ActivityController<PayNewActivity> controller;
    private PayNewActivity pay;

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * Returns the live row, so a put on it changes the server's state. Some callers read it
     * outside the lock.
     */
    private JSONObject order() throws Exception {
        return find(server.state().getJSONArray("orders"), "tid", "300001");
    }

    /**
     * Linear scan that returns the first row whose key holds exactly the given string, or null
     * when no row matches. getString throws if a row lacks the key.
     */
    private static JSONObject find(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Reads the first customer row, which these tests take to be customer 1001.
     */
    private double balance() throws Exception {
        synchronized (server.state()) {
            return server.state().getJSONArray("customers").getJSONObject(0).getDouble("accountAmount");
        }
    }

    private void openPay() throws Exception {
        String json;
        // Copies the row as text under the lock, so the bean is built from one consistent
        // snapshot.
        synchronized (server.state()) {
            json = order().toString();
        }
        // Copies orderNo into taobaoTradeId on a fresh parse of the row, then lets Gson map it
        // into the OrderBean passed as the model_order extra.
        OrderBean bean = GsonHelper.getInstance().fromJson(new JSONObject(json).put("taobaoTradeId", new JSONObject(json).getString("orderNo")).toString(), OrderBean.class);
        // Counting beforehand means the wait below is for this open's own fetch, not for fetches
        // left over from earlier opens.
        int calls = server.count("getWaitPayInfo");
        controller = Robolectric.buildActivity(PayNewActivity.class, new Intent().putExtra("model_order", bean)).setup();
        pay = controller.get();
        awaitCalls("getWaitPayInfo", calls + 1);
    }

    private String text(int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    private boolean shows(int id) {
        return pay.findViewById(id).isShown();
    }

    /**
     * Advances the main looper by 600 ms so that posted and delayed work runs before the click.
     */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        pay.findViewById(id).performClick();
    }

    /**
     * After the request reaches the server, reads back the code it stored for customer 1001 so the
     * test can type it in.
     */
    private String sendCode() throws Exception {
        int calls = server.count("sendPayVerifyCode");
        tap(R.id.btn_send_verify_code);
        awaitCalls("sendPayVerifyCode", calls + 1);
        synchronized (server.state()) {
            return server.state().getJSONObject("verifyCodes").getString("1001");
        }
    }

    /**
     * Peeks first and then takes the intent, which consumes it, so the next call waits for a new
     * start.
     */
    private Intent awaitStarted() throws Exception {
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return shadowOf(pay).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first TextView whose text starts with the prefix. Views that are
     * not groups end the loop at once.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView child = find(((ViewGroup) view).getChildAt(i), text);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns the latest dialog only once it is showing and holds a text view starting with the
     * given text.
     */
    private Dialog awaitDialog(String text) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensWithTheAmountTheEnabledMethodsTheBalanceAndTheCountdown_expiryShowsItsDialog() throws Exception {
        openPay();
        assertEquals("订单支付", text(R.id.toolbar_title));
        assertEquals("应付金额: ¥118.00", text(R.id.tv_amount));
        assertTrue(shows(R.id.rlyt_alipay));
        assertTrue(shows(R.id.rlyt_pay_wechat));
        assertTrue(shows(R.id.rlyt_pay_unionpay));
        // Lakala and online bank are off in the default business setup. The last part of this test
        // turns them on.
        assertFalse(shows(R.id.rlyt_pay_lakala));
        assertFalse(shows(R.id.rlyt_pay_onlinebank));
        assertTrue(shows(R.id.rlyt_cod));
        assertEquals("当前余额: ¥88.50", text(R.id.tv_balance_amount));
        assertEquals("¥88.50", text(R.id.tv_balance_pay2));
        // 118.00 to pay minus the 88.50 balance leaves 29.50 for the other method.
        assertEquals("¥29.50", text(R.id.tv_other_pay_amount));
        assertEquals("余额支付需短信验证，验证码将发送至手机：138****0001", text(R.id.tv_verify_code_remark));
        assertTrue(text(R.id.tv_pay_countdown).startsWith("请在 "));

        synchronized (server.state()) {
            // Sets the deadline 2 s ahead. After openPay, idling 4 s runs the countdown past it.
            order().put("endPayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 2000)));
        }
        openPay();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        awaitDialog("支付期限过了，下次要早点哦。");

        // All five online methods, no cash on delivery and no balance pay: Alipay is chosen.
        synchronized (server.state()) {
            // With cash on delivery and balance off, the test expects Alipay's row to be the
            // selected one.
            server.state().getJSONObject("business").getJSONObject("payMethods").put("enableLakalaPay", "1")
                    .put("enableOnlineBankPay", "1").put("enableCashOnDelivery", "0").put("enableAccountBalance", "0");
            order().put("endPayTime", "2099-12-31 23:59:59");
        }
        openPay();
        assertEquals(R.drawable.ic_shopping_cart_selected,
                shadowOf(((ImageView) pay.findViewById(R.id.iv_alipay_select)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void paysByBalanceWithTheVerifyCodeOrThePassword_refusingAWrongOne() throws Exception {
        synchronized (server.state()) {
            // 59.00 is below the 88.50 balance, so the balance alone covers the order.
            order().put("payment", 59.0);
        }
        openPay();
        assertEquals("余额支付: ¥59.00", text(R.id.tv_balance_pay));
        String code = sendCode();
        ((EditText) pay.findViewById(R.id.et_verify_code)).setText("000000".equals(code) ? "111111" : "000000");
        tap(R.id.tv_pay);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order().getInt("orderStatus"));
        // Waits for the pay info fetches that follow the refusal, three in total so far, before
        // retyping the code.
        awaitCalls("getWaitPayInfo", 3);

        ((EditText) pay.findViewById(R.id.et_verify_code)).setText(code);
        tap(R.id.tv_pay);
        Intent result = awaitStarted();
        assertTrue(result.getStringExtra(WebPageView.EXTRA_URL).endsWith("paySuccess?tradeNo=DD20250610102000001&tradeId=300001"));
        // Paid: status 3, and the balance falls from 88.50 by 59.00 to 29.50.
        assertEquals(3, order().getInt("orderStatus"));
        assertEquals(29.5, balance(), 1e-9);

        synchronized (server.state()) {
            // Makes the order unpaid again at 20.00. 29.50 minus 20.00 leaves the 9.50 checked at
            // the end.
            order().put("orderStatus", 1).put("payment", 20.0);
        }
        openPay();
        // Switches the balance check from the SMS code to the pay password.
        tap(R.id.tv_switch_vefication_code);
        ((EditText) pay.findViewById(R.id.et_balance_pwd)).setText("123456");
        tap(R.id.tv_pay);
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        awaitCalls("getWaitPayInfo", 7);
        ((EditText) pay.findViewById(R.id.et_balance_pwd)).setText("666888");
        tap(R.id.tv_pay);
        awaitStarted();
        assertEquals(9.5, balance(), 1e-9);
    }

    @Test
    public void paysPartByBalanceAndTheRestThirdParty_cancelledOrFailedIsSaid_paidShowsTheResult() throws Exception {
        // The full 118.00 with the balance ticked: 88.50 by balance and 29.50 by the pay SDK,
        // whose default outcome here is a cancel.
        openPay();
        String code = sendCode();
        ((EditText) pay.findViewById(R.id.et_verify_code)).setText(code);
        tap(R.id.tv_pay);
        await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // Pausing and resuming plays the return from the payment, after which the screen shows the
        // failed title.
        controller.pause().resume();
        await(() -> "支付失败".equals(text(R.id.toolbar_title)));
        assertEquals(1, order().getInt("orderStatus"));
        // Nothing is taken: the order stays unpaid and the balance is untouched.
        assertEquals(88.5, balance(), 1e-9);

        PaySdk.setNextResult(PaySdk.FAILED);
        ((EditText) pay.findViewById(R.id.et_verify_code)).setText(sendCode());
        tap(R.id.tv_pay);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().resume();
        // The second return brings a second checkOrderStatus call.
        awaitCalls("checkOrderStatus", 2);

        PaySdk.setNextResult(PaySdk.PAID);
        ((EditText) pay.findViewById(R.id.et_verify_code)).setText(sendCode());
        tap(R.id.tv_pay);
        Intent result = awaitStarted();
        assertTrue(result.getStringExtra(WebPageView.EXTRA_URL).endsWith("paySuccess?tradeNo=DD20250610102000001&tradeId=300001"));
        assertEquals(3, order().getInt("orderStatus"));
        // Balance and third party together pay the whole order, so all 88.50 of the balance is
        // used.
        assertEquals(0.0, balance(), 1e-9);
    }

    @Test
    public void cashOnDeliveryConfirmsTheOrder() throws Exception {
        openPay();
        // Unticks the balance before picking cash on delivery, which turns the pay button into a
        // confirm button.
        tap(R.id.ckb_balance_box);
        tap(R.id.iv_cod_select);
        assertEquals("确认", text(R.id.tv_pay));
        tap(R.id.tv_pay);
        Intent result = awaitStarted();
        assertTrue(result.getStringExtra(WebPageView.EXTRA_URL).endsWith("paySuccess?tradeNo=DD20250610102000001&cashOnDelivery=1"));
        assertEquals(3, order().getInt("orderStatus"));
        assertTrue(order().getBoolean("cashOnDelivery"));
    }

    @Test
    public void theServersRefusals_goodsShortOfStock_aFinishedGroup_aChangeToConfirm() throws Exception {
        synchronized (server.state()) {
            // Leaves a stock of 1 for the first SKU of the second goods.
            server.state().getJSONArray("goods").getJSONObject(1).getJSONArray("skus").getJSONObject(0).put("storeCount", 1);
            // Another unpaid order of the same goods: keeping the available goods of 300001 leaves it.
            server.state().getJSONArray("orders").put(new JSONObject(order().toString()).put("tid", "300005").put("orderNo", "DD20250611090000005"));
        }
        openPay();
        tap(R.id.ckb_balance_box);
        tap(R.id.iv_cod_select);
        tap(R.id.tv_pay);
        // The dialog lists the goods that can still be had, ending with the short line.
        Dialog shortOfStock = awaitDialog(pay.getString(R.string.pay_available_goods));
        assertTrue(((TextView) shortOfStock.findViewById(R.id.cancel_pay_message_tv)).getText().toString().endsWith("\n纯棉圆领短袖T恤 x1"));
        // The negative button opens the order detail and closes the pay screen.
        shortOfStock.findViewById(R.id.cancel_pay_negative_tv).performClick();
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(pay.isFinishing());

        openPay();
        tap(R.id.ckb_balance_box);
        tap(R.id.iv_cod_select);
        tap(R.id.tv_pay);
        // The positive button keeps only the available goods. Order 300001 drops to 1 item and
        // 59.00, while the copy 300005 keeps its 2 items.
        awaitDialog(pay.getString(R.string.pay_available_goods)).findViewById(R.id.cancel_pay_positive_tv).performClick();
        awaitCalls("getWaitPayInfo", 5);
        assertEquals("支付失败", text(R.id.toolbar_title));
        assertEquals(1, order().getInt("totalItemNum"));
        assertEquals(59.0, order().getDouble("payment"), 1e-9);
        synchronized (server.state()) {
            assertEquals(2, find(server.state().getJSONArray("orders"), "tid", "300005").getInt("totalItemNum"));
        }

        synchronized (server.state()) {
            // Restocks so no shortage is raised, and marks the order as needing a confirm before
            // paying.
            server.state().getJSONArray("goods").getJSONObject(1).getJSONArray("skus").getJSONObject(0).put("storeCount", 40);
            order().put("needPayConfirm", true);
        }
        openPay();
        tap(R.id.iv_cod_select);
        tap(R.id.tv_pay);
        awaitDialog(pay.getString(R.string.pay_confirm_ask)).findViewById(R.id.dialog_confirm_tv).performClick();
        await(() -> order().getInt("orderStatus") == 3);

        synchronized (server.state()) {
            // A finished group makes the server refuse. The dialog's confirm leads to MainActivity
            // and closes the pay screen.
            order().put("orderStatus", 1).put("groupFinished", true);
        }
        openPay();
        tap(R.id.iv_cod_select);
        tap(R.id.tv_pay);
        awaitDialog(pay.getString(R.string.pay_group_finished)).findViewById(R.id.dialog_confirm_tv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    /**
     * Clicks each ImageButton directly inside the toolbar, which is where the navigation button
     * sits.
     */
    private void back() {
        ViewGroup toolbar = (ViewGroup) pay.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void backAsksBeforeLeavingThePayment() throws Exception {
        openPay();
        back();
        Dialog ask = awaitDialog("确定取消支付？");
        // The negative button keeps the screen open. The second back reuses the same dialog object
        // through the saved reference.
        ask.findViewById(R.id.cancel_pay_negative_tv).performClick();
        assertFalse(pay.isFinishing());
        back();
        ask.findViewById(R.id.cancel_pay_positive_tv).performClick();
        assertTrue(pay.isFinishing());
    }
}
