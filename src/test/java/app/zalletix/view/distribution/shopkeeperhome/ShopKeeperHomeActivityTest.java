/*
 * Tests ShopKeeperHomeActivity and UpgradeIntroActivity under Robolectric against the server that
 * ServerTest provides. Each test goes through open, which sets the first customer's guideId in the
 * shared server state, signs in, builds the home activity and waits for its getShopkeeperHome call
 * before any view is read. The helpers read a TextView by id, search a view tree for an exact
 * text, and fetch a RecyclerView row by adapter position. The intro test takes the Intent that the
 * home screen started and builds UpgradeIntroActivity from it, so the click on the home screen
 * must come first.
 */
package app.zalletix.view.distribution.shopkeeperhome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.u1city.androidframe.customView.dialog.TipDialog;

import app.zalletix.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.view.distribution.upgradeintro.UpgradeIntroActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page of a customer who is guide 31 too, and its upgrade introduction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopKeeperHomeActivityTest extends ServerTest {

    private ShopKeeperHomeActivity open(String guideId) throws Exception {
        // The edit is made under the state object's lock, as every test here does for state
        // writes. It must come before signIn and the build so that the first home load sees the
        // new guideId.
        synchronized (server.state()) {
            server.state().getJSONArray("customers").getJSONObject(0).put("guideId", guideId);
        }
        signIn();
        ShopKeeperHomeActivity home = Robolectric.buildActivity(ShopKeeperHomeActivity.class).setup().get();
        // Waits on the server's count of home calls so that the caller's assertions don't run
        // before the page is filled.
        awaitCalls("getShopkeeperHome", 1);
        return home;
    }

    private static String text(View parent, int id) {
        // The id must name a TextView inside parent. An absent id gives null from findViewById and
        // then a NullPointerException, and a view of another type fails the cast.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // This is a depth-first search. A TextView with exactly this text ends it with true. For
        // any view that is not a ViewGroup, the loop condition fails at once, so a non-matching
        // leaf gives false.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static View row(RecyclerView list, int position) {
        // findViewByPosition returns null for a position that is not laid out. The tall screen set
        // in @Config gives room for the rows these tests read.
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void showsLevelCommissionsConditionsAndNextPrivileges() throws Exception {
        // Guide "31" has a full home page. The expected amounts below are what the server returns
        // for that customer.
        ShopKeeperHomeActivity home = open("31");
        View page = home.getWindow().getDecorView();
        assertEquals("银牌导购", text(page, R.id.shopkeeper_home_level_tv));
        assertEquals("128.50", text(page, R.id.shopkeeper_home_enable_commission_tv));
        assertEquals("560.00", text(page, R.id.shopkeeper_home_total_commission_tv));
        assertEquals("8650.00", text(page, R.id.shopkeeper_home_sale_amount_tv));
        assertEquals("金牌导购", text(page, R.id.shopkeeper_home_next_level_tv));

        // Sales: 86% of the month's target (the total is over its own); invites: 3 of 5.
        RecyclerView upgrades = (RecyclerView) home.findViewById(R.id.shopkeeper_home_upgrade_rv);
        assertEquals(2, upgrades.getAdapter().getItemCount());
        assertEquals("销售业绩", text(row(upgrades, 0), R.id.shopkeeper_home_promotion_title_tv));
        assertEquals("86%", text(row(upgrades, 0), R.id.shopkeeper_home_promotion_progress_tv));
        // The bar's progress must match the percent label. 8650 against the 10000 target, both
        // checked in the intro test, is 86.5, and the label and the bar both show 86.
        assertEquals(86, ((ProgressBar) row(upgrades, 0).findViewById(R.id.shopkeeper_home_promotion_rate_of_invite_pb)).getProgress());
        assertEquals("60%", text(row(upgrades, 1), R.id.shopkeeper_home_promotion_progress_tv));

        RecyclerView privileges = (RecyclerView) home.findViewById(R.id.shopkeeper_home_next_privilege_rv);
        assertEquals("佣金比例", text(row(privileges, 0), R.id.item_cmp_title_tv));
        assertEquals("+2%", text(row(privileges, 0), R.id.item_cmp_intro_tv));
    }

    @Test
    public void aCustomerWhoIsNoGuideOrAFailedLoadIsToldSo() throws Exception {
        // An empty guideId makes the customer no guide. The page shows a toast, leaves the level
        // blank and starts nothing from the intro link.
        ShopKeeperHomeActivity home = open("");
        assertEquals("您还不是导购", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(home.getWindow().getDecorView(), R.id.shopkeeper_home_level_tv));
        home.findViewById(R.id.shopkeeper_home_upgrade_intro_tv).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // With the server gone, the screen says so.
        server.stop();
        // A second activity is built with the server down. await polls because the failure toast
        // arrives only after the request fails.
        Robolectric.buildActivity(ShopKeeperHomeActivity.class).setup();
        await(() -> "服务器开小差了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theIntroductionListsTheConditionsAndTellsTheirTips() throws Exception {
        ShopKeeperHomeActivity home = open("31");
        // The click records the started Intent on the shadow, and passing that Intent on keeps
        // whatever extras the intro screen reads.
        home.findViewById(R.id.shopkeeper_home_upgrade_intro_tv).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        UpgradeIntroActivity intro = Robolectric.buildActivity(UpgradeIntroActivity.class, started).setup().get();
        // Runs the posted main-looper work so that the nested lists are laid out before their rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        View page = intro.getWindow().getDecorView();
        assertEquals("升级说明", ((Toolbar) intro.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("同时满足以下条件即可升级为金牌导购", text(page, R.id.keeper_upgrade_intro_tip_tv));
        RecyclerView conditions = (RecyclerView) intro.findViewById(R.id.keeper_upgrade_intro_rv);
        View sales = row(conditions, 0);
        View invites = row(conditions, 1);
        assertEquals("条件一", text(sales, R.id.item_upgrade_intro_tip_condition_tv));
        assertEquals("条件二", text(invites, R.id.item_upgrade_intro_tip_condition_tv));
        // Only the first condition shows the decoration, so the sales and invites rows are checked
        // in opposite ways.
        assertTrue(sales.findViewById(R.id.item_upgrade_intro_tip_item_decoration).getVisibility() == View.VISIBLE);
        assertFalse(invites.findViewById(R.id.item_upgrade_intro_tip_item_decoration).getVisibility() == View.VISIBLE);

        // Each condition row holds its own RecyclerView of child rows. Row 0 of the sales
        // condition is the month row.
        RecyclerView salesRows = (RecyclerView) sales.findViewById(R.id.item_upgrade_intro_tip_child_rv);
        View month = row(salesRows, 0);
        assertEquals("86%", text(month, R.id.item_upgrade_intro_child_percent_rpbtv));
        assertEquals("¥8650", text(month, R.id.item_upgrade_intro_child_cur_value_tv));
        assertEquals("(10000)", text(month, R.id.item_upgrade_intro_target_tip_tv));
        View invited = row((RecyclerView) invites.findViewById(R.id.item_upgrade_intro_tip_child_rv), 0);
        assertEquals("3", text(invited, R.id.item_upgrade_intro_child_cur_value_tv));

        // A condition with its explanation tells it; "我知道了" closes it. One without tells nothing.
        month.findViewById(R.id.item_upgrade_intro_child_title_tv).performClick();
        // The latest dialog is the one opened by the title click. The cast to TipDialog below
        // depends on that.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(shows(tip.getWindow().getDecorView(), "当月已完成订单的实付金额"));
        TextView known = ((TipDialog) tip).getConfirmView();
        assertEquals("我知道了", known.getText().toString());
        known.performClick();
        assertFalse(tip.isShowing());
        // tip still refers to the first dialog. This checks that it stays closed after a click on
        // a row without an explanation.
        row(salesRows, 1).findViewById(R.id.item_upgrade_intro_child_title_tv).performClick();
        assertFalse(tip.isShowing());
    }
}
