/*
 * Exercises the address edit screen through its own views, with a signed-in customer and the
 * server state from ServerTest. Each test opens the screen with an intent shaped like the cart's,
 * fills fields with type(), and taps save through save(), which first moves a TestScheduler
 * installed as RxJava's computation scheduler. Refused saves are read from the latest toast;
 * accepted ones wait for the screen to finish and read its result, while serverAddress() and
 * addressCount() read back what the server stored. Places come from running the map search screen
 * and handing its result back with pickPlace().
 */
package app.zalletix.view.customer.addressmanage.addressedit;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.u1city.androidframe.view.switchview.WeChatSwitchBtn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.model.javabean.customer.AddressBean;
import app.zalletix.view.customer.addressmanage.mapviewsearch.MapViewSearchDisplayActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address screen against the shop server stand-in (customer 1001 with addresses 61, the
 * default, and 62) and the local place list, opened as the cart opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest extends ServerTest {
    /**
     * The save button takes one tap a second: the test moves this clock on between taps.
     */
    private final TestScheduler clock = new TestScheduler();
    private AddressEditActivity activity;

    @Before
    public void signInAndHoldTheClock() throws Exception {
        // Every computation-scheduler lookup now returns the test clock, so time-based operators
        // on it move only when the test advances it; this is set before signing in and before any
        // screen subscribes.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        signIn();
    }

    @After
    public void releaseTheClock() {
        // Resets all RxJava hooks so the held clock does not carry into later tests.
        RxJavaHooks.reset();
    }

    private Intent fromCart() throws Exception {
        String deliveryType;
        synchronized (server.state()) {
            // The first delivery type is copied as JSON text under the lock, then parsed outside
            // it.
            deliveryType = server.state().getJSONObject("business").getJSONArray("deliveryTypeList").getJSONObject(0).toString();
        }
        // The region extra carries the DeliveryTypeBean that Gson builds from that JSON.
        return new Intent().putExtra("fromCar", true).putExtra("fromManage", true)
                .putExtra("region", new Gson().fromJson(deliveryType, DeliveryTypeBean.class));
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
    }

    /**
     * Linear search of the stored addresses by deliveryId, parsed into a fresh AddressBean; null
     * when no address has that id, as before a save creates it.
     */
    private AddressBean serverAddress(String deliveryId) throws Exception {
        synchronized (server.state()) {
            JSONArray addresses = server.state().getJSONArray("addresses");
            for (int i = 0; i < addresses.length(); i++) {
                if (addresses.getJSONObject(i).getString("deliveryId").equals(deliveryId)) {
                    return new Gson().fromJson(addresses.getJSONObject(i).toString(), AddressBean.class);
                }
            }
        }
        return null;
    }

    private int addressCount() throws Exception {
        synchronized (server.state()) {
            return server.state().getJSONArray("addresses").length();
        }
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void save() {
        // Advancing one second before each tap puts it past the window of the previous tap, so a
        // run of refusals in one test each reaches the save handling.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.toolbar_right_tv).performClick();
    }

    private String saveRefused() throws Exception {
        // Clearing toasts first makes the await wait for the toast this tap produces rather than
        // an earlier one.
        ShadowToast.reset();
        save();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Picks the first place the search screen finds for the keyword.
     */
    private void pickPlace(String keyword) throws Exception {
        activity.findViewById(R.id.address_edit_location_edit_tv).performClick();
        // The location field starts the search screen for a result; its intent is reused both to
        // build that screen and to deliver the result back.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        MapViewSearchDisplayActivity search = Robolectric.buildActivity(MapViewSearchDisplayActivity.class, started.intent).setup().get();
        ((EditText) search.findViewById(R.id.map_search_et)).setText(keyword);
        ListView places = (ListView) search.findViewById(R.id.map_search_lv);
        // Search results arrive after the text is set, so the test waits until the list has a row.
        await(() -> places.getAdapter().getCount() > 0);
        // A fresh row view from the adapter is passed; position 0 picks the first place.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        assertTrue(search.isFinishing());
        // receiveResult hands the search screen's result code and intent to the address screen as
        // its activity result.
        shadowOf(activity).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private AddressBean awaitSaved(String message) throws Exception {
        await(() -> activity.isFinishing());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A successful save ends with RESULT_FIRST_USER and the saved address as a Serializable
        // extra under "address".
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        return (AddressBean) shadowOf(activity).getResultIntent().getSerializableExtra("address");
    }

    @Test
    public void addsAnAddress_refusingEachInvalidField() throws Exception {
        open(fromCart());
        assertEquals("", text(R.id.address_edit_receiver_name_et));
        assertEquals("13800000001", text(R.id.address_edit_receiver_phone_et));

        // Each refusal below clears one check and meets the next, which shows their order: name
        // present, name letters only, phone present, phone format, region, detail address.
        assertEquals("请填写收货人信息！", saveRefused());
        type(R.id.address_edit_receiver_name_et, "Amy 1");
        assertEquals("收货人姓名只能输入中文和字母！", saveRefused());
        type(R.id.address_edit_receiver_name_et, "王芳");
        type(R.id.address_edit_receiver_phone_et, "");
        assertEquals("请填写手机号码！！", saveRefused());
        type(R.id.address_edit_receiver_phone_et, "2380000000");
        assertEquals("手机号码格式不正确！", saveRefused());
        type(R.id.address_edit_receiver_phone_et, "13700000003");
        assertEquals("请选择省市区！", saveRefused());
        pickPlace("恒隆");
        // Picking a place fills both the location field and the detail address.
        assertEquals("恒隆广场", text(R.id.address_edit_location_edit_tv));
        assertEquals("南京西路1266号", text(R.id.address_edit_detail_et));
        // A single space counts as an empty detail address.
        type(R.id.address_edit_detail_et, " ");
        assertEquals("请填写详细地址！", saveRefused());
        // None of the refused taps stored anything: still only addresses 61 and 62.
        assertEquals(2, addressCount());

        type(R.id.address_edit_detail_et, "南京西路1266号2座801室");
        save();
        AddressBean returned = awaitSaved("保存成功");
        assertEquals("王芳", returned.getReceiverName());
        // The new address is stored as 63, the next id after 62, with the picked place's region
        // and coordinates, and not as default since the switch was left off.
        AddressBean saved = serverAddress("63");
        assertEquals("13700000003", saved.getReceiverMobile());
        assertEquals("南京西路1266号2座801室", saved.getDetailAdress());
        assertEquals("静安区", saved.getRegionName());
        assertEquals(31.2290, saved.getLatitude(), 1e-6);
        assertEquals(121.4530, saved.getLongitude(), 1e-6);
        assertEquals("0", saved.getIsDefault());
    }

    @Test
    public void editsTheGivenAddress_andATemporaryAddressKeepsItsId() throws Exception {
        // EXTRA_IS_NEW_ADD_MODE false with the address under "key_addressInfo" opens it for
        // editing with its fields filled.
        open(fromCart().putExtra(AddressEditActivity.EXTRA_IS_NEW_ADD_MODE, false).putExtra("key_addressInfo", serverAddress("62")));
        assertEquals("李建国", text(R.id.address_edit_receiver_name_et));
        assertEquals("时代广场", text(R.id.address_edit_location_edit_tv));
        type(R.id.address_edit_receiver_name_et, "李建军");
        save();
        awaitSaved("修改成功");
        assertEquals("李建军", serverAddress("62").getReceiverName());
        // The edit updated 62 in place; the count stays 2.
        assertEquals(2, addressCount());

        // The temporary-address extras carry a location name and coordinates as strings, which
        // replace those of address 62.
        open(fromCart().putExtra(AddressEditActivity.EXTRA_IS_NEW_ADD_MODE, false).putExtra("key_addressInfo", serverAddress("62"))
                .putExtra("TempAddress", true).putExtra("TempAddressStr", "人民广场")
                .putExtra("TempLatitude", "31.2304").putExtra("TempLongitude", "121.4737"));
        type(R.id.address_edit_detail_et, "人民大道120号");
        save();
        awaitSaved("修改成功");
        AddressBean saved = serverAddress("62");
        assertEquals("人民广场", saved.getLocationAdress());
        // Saving this temporary address also made 62 the default and cleared the flag on 61, with
        // no address added.
        assertEquals("1", saved.getIsDefault());
        assertEquals("0", serverAddress("61").getIsDefault());
        assertEquals(2, addressCount());
    }

    @Test
    public void theDefaultSwitchIsSavedAsShown() throws Exception {
        open(fromCart());
        WeChatSwitchBtn isDefault = (WeChatSwitchBtn) activity.findViewById(R.id.address_detail_set_default_btn);
        // For a new address opened from the cart the default switch starts off and can be toggled.
        assertFalse(isDefault.getSwitchState());
        assertTrue(isDefault.isEnabled());
        isDefault.performClick();
        type(R.id.address_edit_receiver_name_et, "王芳");
        pickPlace("静安寺");
        save();
        awaitSaved("保存成功");
        // Only one default is kept: turning it on for 63 clears 61.
        assertEquals("1", serverAddress("63").getIsDefault());
        assertEquals("0", serverAddress("61").getIsDefault());

        // With "addressDefault" set to "default" the switch is forced on and locked, and the next
        // new address, 64, takes the default from 63.
        open(fromCart().putExtra("addressDefault", "default"));
        isDefault = (WeChatSwitchBtn) activity.findViewById(R.id.address_detail_set_default_btn);
        assertTrue(isDefault.getSwitchState());
        assertFalse(isDefault.isEnabled());
        type(R.id.address_edit_receiver_name_et, "王芳");
        pickPlace("人民广场");
        save();
        awaitSaved("保存成功");
        assertEquals("1", serverAddress("64").getIsDefault());
        assertEquals("0", serverAddress("63").getIsDefault());
    }

    @Test
    public void aPickedPlaceOutsideTheDeliveryAreaShowsTheRangeTip() throws Exception {
        open(fromCart());
        TextView tip = (TextView) activity.findViewById(R.id.address_edit_out_of_range_tip_tv);
        pickPlace("时代广场");
        assertEquals("张杨路500号", text(R.id.address_edit_detail_et));
        // isShown also needs every parent visible, so it reflects what the user sees.
        assertTrue(tip.isShown());
        // A place inside the delivery area hides the tip again.
        pickPlace("静安寺");
        assertFalse(tip.isShown());
    }

    @Test
    public void aPlaceFarFromTheTypedAddressAsksFirst_cancelKeepsTheScreen_confirmSaves() throws Exception {
        open(fromCart());
        type(R.id.address_edit_receiver_name_et, "王芳");
        pickPlace("恒隆");
        type(R.id.address_edit_detail_et, "陆家嘴环路1000号");
        save();
        // The dialog may appear after the tap returns, so the test waits until it is both created
        // and showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The warning names the typed detail address.
        assertTrue(((TextView) dialog.findViewById(R.id.content_tv)).getText().toString().contains("陆家嘴环路1000号"));
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the warning; nothing is saved and the screen stays open.
        assertFalse(activity.isFinishing());

        // An address the place list does not know is saved with the picked place's coordinates.
        type(R.id.address_edit_detail_et, "梧桐小区3号楼");
        save();
        awaitSaved("保存成功");
        assertFalse(dialog.isShowing());
        assertEquals("梧桐小区3号楼", serverAddress("63").getDetailAdress());
        // 31.2290 is the latitude of the place picked with "恒隆" above.
        assertEquals(31.2290, serverAddress("63").getLatitude(), 1e-6);

        open(fromCart());
        type(R.id.address_edit_receiver_name_et, "王芳");
        pickPlace("恒隆");
        type(R.id.address_edit_detail_et, "陆家嘴环路1000号");
        save();
        // A new screen is open; waiting for a dialog other than the first keeps the old, dismissed
        // one from meeting the wait.
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        // Confirming saves the typed address despite the warning, as address 64.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        awaitSaved("保存成功");
        assertEquals("陆家嘴环路1000号", serverAddress("64").getDetailAdress());
    }
}
