/*
 * Checks the main screen under Robolectric against the test server. Without a signed-in customer
 * it launches the login screen for a result and finishes when that is cancelled. Once signed in it
 * shows three custom tab views whose title colours follow the selection.
 */
package app.zalletix.a15932.view;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.view.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    /**
     * Reads the title from a tab's custom view; it throws if the tab has no custom view, so each
     * tab is expected to carry one.
     */
    private static String tabTitle(TabLayout tabs, int position) {
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.tab_title_tv)).getText().toString();
    }

    @Test
    public void signedOutItAsksForTheSignInFirst_andClosesWithoutIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is taken right after setup, so the login screen must be launched during creation,
        // before any tab layout exists.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertNull(activity.findViewById(R.id.main_tab_layout));
        // A cancelled login with no data leaves the activity finishing rather than showing the
        // tabs.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsWithItsTabsAndSwitchesBetweenThem() throws Exception {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tab_layout);

        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabTitle(tabs, 0));
        assertEquals("购物车", tabTitle(tabs, 1));
        assertEquals("我的", tabTitle(tabs, 2));
        // Tab 0 starts selected, so its title takes the selected colour and tab 1 the normal one;
        // selecting tab 1 must swap both.
        int selected = activity.getResources().getColor(R.color.tab_text_color_selected);
        int normal = activity.getResources().getColor(R.color.tab_text_color_normal);
        TextView home = (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title_tv);
        TextView cart = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title_tv);
        assertEquals(selected, home.getCurrentTextColor());
        assertEquals(normal, cart.getCurrentTextColor());

        tabs.getTabAt(1).select();
        assertTrue(tabs.getTabAt(1).isSelected());
        assertEquals(selected, cart.getCurrentTextColor());
        assertEquals(normal, home.getCurrentTextColor());
    }
}
