/*
 * Robolectric tests that drive the shopping cart screens against the shop server's in-memory JSON
 * state and check both the views and that state. Each test signs in first, with RxJava's
 * computation scheduler swapped for a test clock that `tap` moves on before every click. The tests
 * wait on the server's running count of refreshShoppingCart calls to know when the cart has
 * reloaded. They find text views by the start of their shown text and read cart rows back from the
 * server state, which is only touched under that state object's lock. The tests cover selecting,
 * quantities, deleting, settling and EventBus-driven reloads.
 */
package app.zalletix.a15932.view.shoppingcart;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.model.javabean.logstics.StoreSelfPickUpBean;
import app.zalletix.a15932.utils.Kv;
import app.zalletix.a15932.view.H5.WebPageView;
import app.zalletix.a15932.view.MainActivity;
import app.zalletix.a15932.view.homepage.ProFullCutActivity;
import app.zalletix.model.javabean.customer.AddressBean;
import app.zalletix.view.customer.addressmanage.addressedit.AddressEditActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart against the shop server stand-in: customer 1001 has 5001 (dress M, 199), 5002 (2 T-shirts,
 * 69 each), both selected under the full-cut 满300减30, 5003 (nuts, 128, not selected) and 5004
 * (dress L, sold out); the city delivery (free from 199) serves the default address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShoppingCartFragmentTest extends ServerTest {
    /**
     * Name of the server call whose running count the tests wait on; every reload of the cart adds
     * one, so each test waits for 1, 2, 3 and so on in turn.
     */
    private static final String REFRESH = "refreshShoppingCart";
    /**
     * The cart's buttons take one tap in a while: the test moves this clock on between taps.
     */
    private final TestScheduler clock = new TestScheduler();
    private View screen;

    @Before
    public void signInAndHoldTheClock() throws Exception {
        // Any computation-scheduler work, such as the cart's tap throttle, now runs on the test
        // clock, which only moves when `tap` moves it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        signIn();
    }

    @After
    public void releaseTheClock() {
        // Puts the default schedulers back so the hook does not leak into the next test.
        RxJavaHooks.reset();
    }

    /**
     * `refreshes` is the running total the test expects after this screen has loaded, not the
     * number this screen adds. A test that has already seen two reloads passes 3.
     */
    private ShoppingCartActivity openCartScreen(int refreshes) throws Exception {
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // Later lookups through `found` search this window, so opening a screen also changes where
        // `found` looks.
        screen = activity.getWindow().getDecorView();
        awaitCalls(REFRESH, refreshes);
        return activity;
    }

    private String total() {
        // The label and the amount sit in one text view, so the whole string is compared, for
        // example "合计：¥307.0".
        return found("合计：¥").getText().toString();
    }

    private void tap(View view) {
        // One second on the test clock lets the click pass the cart's one-tap-in-a-while guard
        // even when taps come back to back.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        view.performClick();
    }

    /**
     * The shown text view whose text starts with the text, or null.
     */
    private TextView found(String text) {
        return find(screen, text);
    }

    /**
     * Depth-first search that prunes at the first hidden view, so nothing inside a hidden group
     * can match. The prefix match means "失效商品" also finds longer titles starting with it, and the
     * first match in child order wins.
     */
    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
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
     * The row of the item whose title starts with the text.
     */
    private View row(String title) {
        // Goes two levels up from the title text view to reach the item's row, so it relies on the
        // title sitting two levels below the row in the layout. It throws a NullPointerException
        // if no shown title matches.
        return (View) found(title).getParent().getParent();
    }

    private JSONObject cartRow(String itemCartId) throws Exception {
        // Reads the cart under the state object's lock, as every access to the server state in
        // this class does. It returns null once the row has been deleted, and the delete tests
        // rely on that.
        synchronized (server.state()) {
            JSONArray cart = server.state().getJSONArray("cart");
            for (int i = 0; i < cart.length(); i++) {
                if (cart.getJSONObject(i).getString("itemCartId").equals(itemCartId)) {
                    return cart.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /**
     * `goods` and `sku` are array positions in the server's goods list, not item ids. For example,
     * (0, 1, 1) leaves one piece of the first goods' second SKU.
     */
    private void setStock(int goods, int sku, int stock) throws Exception {
        synchronized (server.state()) {
            server.state().getJSONArray("goods").getJSONObject(goods).getJSONArray("skus").getJSONObject(sku).put("storeCount", stock);
        }
    }

    private MaterialDialog awaitDialog() throws Exception {
        // Polls until the newest dialog is a showing MaterialDialog. An older dialog still counted
        // as latest would not pass on its own unless it is showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensInTheTabAndOnItsScreen_anEmptyCartGoesHome() throws Exception {
        // The cart is the main screen's second pager page. Opening it there makes the first
        // refresh.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = main.getWindow().getDecorView();
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(1);
        awaitCalls(REFRESH, 1);
        assertNotNull(found("同城配送"));
        assertNotNull(found("配送至：南京西路1266号恒隆广场2座1201室"));
        assertNotNull(found("静安旗舰店"));
        assertNotNull(found("满300减30"));
        assertNotNull(found("失效商品"));
        // The sold-out row shows its state in the price view instead of a price.
        assertEquals("商品已售罄", ((TextView) row("碎花雪纺连衣裙 夏季新款 尺码:L").findViewById(R.id.cart_item_price_tv)).getText().toString());
        // 199 for the dress plus 2 × 69 for the T-shirts is 337. That clears 300, so the full cut
        // takes 30 off, giving 307. The unselected nuts and the sold-out dress are left out.
        assertEquals("合计：¥307.0", total());
        assertNotNull(found("已为您减免配送费"));

        // The standalone cart screen loads the same cart again, bringing the running refresh count
        // to 2.
        openCartScreen(2);
        assertEquals("合计：¥307.0", total());

        synchronized (server.state()) {
            server.state().put("cart", new JSONArray());
        }
        // A fresh main activity is needed so that the emptied cart is loaded from scratch.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = main.getWindow().getDecorView();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        pager.setCurrentItem(1);
        await(() -> found("购物车还是空的") != null);
        assertNull(found("合计：¥"));
        tap(found("去首页逛逛"));
        // The empty cart's button sends the pager back to its first page.
        await(() -> pager.getCurrentItem() == 0);
    }

    @Test
    public void selectingFollowsTheServersTotals() throws Exception {
        openCartScreen(1);
        CheckBox dress = (CheckBox) row("碎花雪纺连衣裙 夏季新款 尺码:M").findViewById(R.id.cart_item_cb);
        tap(dress);
        awaitCalls(REFRESH, 2);
        assertEquals("0", cartRow("5001").getString("isSelected"));
        // With the dress unselected only 2 × 69 = 138 remains. That is under 300, so there is no
        // full cut, and under the 199 free-delivery line, so the shortfall notice appears.
        assertEquals("合计：¥138.0", total());
        assertNotNull(found("满¥199.0元即免配送费"));

        CustomCheckBoxView all = (CustomCheckBoxView) screen.findViewById(R.id.full_check_cb);
        assertFalse(all.isChecked());
        tap(all);
        awaitCalls(REFRESH, 3);
        // Select-all adds the nuts: 199 + 138 + 128 = 465, minus the 30 full cut, is 435. The
        // sold-out dress still does not count.
        assertEquals("合计：¥435.0", total());
        assertTrue(all.isChecked());
        assertEquals("1", cartRow("5003").getString("isSelected"));

        // A second tap on select-all clears every selection on the server. The total drops to 0
        // and the settle button turns off.
        tap(all);
        awaitCalls(REFRESH, 4);
        assertEquals("合计：¥0.0", total());
        assertFalse(screen.findViewById(R.id.settle_btn).isEnabled());
        assertEquals("0", cartRow("5002").getString("isSelected"));
    }

    @Test
    public void changesAQuantityWithinTheStock() throws Exception {
        openCartScreen(1);
        tap(row("纯棉圆领短袖T恤").findViewById(R.id.cart_item_plus_tv));
        awaitCalls(REFRESH, 2);
        // One more T-shirt gives 199 + 3 × 69 = 406, minus 30, which is 376.
        assertEquals(3, cartRow("5002").getInt("quantity"));
        assertEquals("合计：¥376.0", total());

        // Leaves a stock of 1 for the dress already in the cart once. The plus tap must be
        // refused, and both the server quantity and the shown count stay at 1.
        setStock(0, 1, 1);
        tap(row("碎花雪纺连衣裙 夏季新款 尺码:M").findViewById(R.id.cart_item_plus_tv));
        await(() -> "库存不足，最多可购买1件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cartRow("5001").getInt("quantity"));
        assertEquals("1", ((TextView) row("碎花雪纺连衣裙 夏季新款 尺码:M").findViewById(R.id.cart_item_num_tv)).getText().toString());
    }

    @Test
    public void editModeDeletesAfterConfirming_andCleansTheGoodsThatCantBeBought() throws Exception {
        openCartScreen(1);
        // The title bar's right text switches the cart into edit mode. Its text becomes "完成" and
        // the settle button turns into delete.
        tap(screen.findViewById(R.id.right_text_ctv));
        await(() -> found("完成") != null);
        assertEquals("删除", ((TextView) screen.findViewById(R.id.settle_btn)).getText().toString());
        tap(row("每日坚果礼盒750g").findViewById(R.id.cart_item_delete_tv));
        MaterialDialog confirm = awaitDialog();
        assertEquals("确定删除商品？", confirm.getContentView().getText().toString());
        // The row goes only after the confirmation. The wait checks both the server row and the
        // screen.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> cartRow("5003") == null && found("每日坚果礼盒750g") == null);

        tap(found("清空失效商品"));
        await(() -> cartRow("5004") == null && found("失效商品") == null);

        // In edit mode the bottom button deletes the selected rows, which are 5001 and 5002.
        tap(screen.findViewById(R.id.settle_btn));
        await(() -> cartRow("5001") == null && cartRow("5002") == null);
    }

    @Test
    public void settlesAfterTheStockCheck_orShowsWhatCantBeBought_orAsksForAnAddress() throws Exception {
        ShoppingCartActivity activity = openCartScreen(1);
        tap(screen.findViewById(R.id.settle_btn));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent orderCheck = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageView.class.getName(), orderCheck.getComponent().getClassName());
        String token;
        synchronized (server.state()) {
            // The server records each order check with the token it was sent. The URL must end
            // with that same token.
            token = server.state().getJSONArray("orderChecks").getJSONObject(0).getString("authToken");
        }
        String url = orderCheck.getStringExtra(WebPageView.EXTRA_URL);
        // The order-check URL lists the selected cart items in order, so 5001 comes first and 5002
        // second.
        assertTrue(url, url.contains("orderCheck?tmallShopId=1&storeCartItems[0].cartItemId=5001&storeCartItems[0].checked=true"
                + "&storeCartItems[1].cartItemId=5002"));
        assertTrue(url.endsWith("&authToken=" + token));

        // One T-shirt is left while two are in the cart. The stock check must then list that item
        // with the remaining count instead of opening the order check.
        setStock(1, 0, 1);
        tap(screen.findViewById(R.id.settle_btn));
        MaterialDialog cannotBuy = awaitDialog();
        assertEquals("以下商品暂不能购买", cannotBuy.getTitleView().getText().toString());
        assertNotNull(find(cannotBuy.getWindow().getDecorView(), "库存不足，仅剩1件"));
        cannotBuy.getActionButton(DialogAction.POSITIVE).performClick();
        awaitCalls(REFRESH, 2);
        // The first order-check intent was already taken off the queue, so null here means the
        // refused settle started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        synchronized (server.state()) {
            server.state().put("addresses", new JSONArray());
        }
        // Two refreshes have happened so far, so this new screen's load is the third.
        ShoppingCartActivity withoutAddress = openCartScreen(3);
        tap(screen.findViewById(R.id.settle_btn));
        MaterialDialog addAddress = awaitDialog();
        assertEquals("您还未设置收货地址", addAddress.getContentView().getText().toString());
        addAddress.getActionButton(DialogAction.POSITIVE).performClick();
        Intent address = shadowOf(withoutAddress).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), address.getComponent().getClassName());
        // With no address on file, the edit screen is opened to create the default address.
        assertEquals("default", address.getStringExtra("addressDefault"));
    }

    @Test
    public void theFullCutLinkOpensItsPage_andTheCartReloadsOnItsEvents() throws Exception {
        ShoppingCartActivity activity = openCartScreen(1);
        tap(found("满300减30"));
        Intent fullCut = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProFullCutActivity.class.getName(), fullCut.getComponent().getClassName());
        // The full-cut page gets the promotion and store ids from the cart's full-cut data.
        assertEquals("81", fullCut.getStringExtra("fullReduceId"));
        assertEquals("11", fullCut.getStringExtra("storeId"));

        // Each cart event posted on the default bus makes the open cart reload once, which the
        // matching refresh count confirms.
        EventBus.getDefault().post(new CartEvent(Kv.create("eventType", 1)));
        awaitCalls(REFRESH, 2);
        StoreSelfPickUpBean store = com.u1city.androidframe.utils.json.GsonHelper.getInstance()
                .fromJson("{\"storeId\": \"12\", \"storeName\": \"徐汇店\"}", StoreSelfPickUpBean.class);
        EventBus.getDefault().post(new CartEvent(Kv.create("eventType", 6).set("selfPickupData", store)));
        awaitCalls(REFRESH, 3);
        // After the self-pickup event the footer names the chosen store and the settle bar stays
        // visible.
        assertNotNull(found("自提门店：徐汇店"));
        assertTrue(screen.findViewById(R.id.footer_settle_cl).isShown());
        String pudong;
        synchronized (server.state()) {
            // The second saved address is sent back as a delivery-address event.
            pudong = server.state().getJSONArray("addresses").getJSONObject(1).toString();
        }
        EventBus.getDefault().post(new CartEvent(Kv.create("eventType", 9)
                .set("deliveryAddressData", com.u1city.androidframe.utils.json.GsonHelper.getInstance().fromJson(pudong, AddressBean.class))));
        awaitCalls(REFRESH, 4);
        EventBus.getDefault().post(new CartEvent(Kv.create("eventType", 10).set("nexDayAddressType", 1)));
        awaitCalls(REFRESH, 5);
        tap(screen.findViewById(R.id.settle_btn));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The settle URL carries the address and pickup store chosen through the events, not the
        // defaults.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(WebPageView.EXTRA_URL).contains("&addressId=62&pickUpStoreId=12&"));
    }
}
