/*
 * Drives the login screen under Robolectric against the server that ServerTest provides. Each case
 * types a name and password, clicks the login button, and then awaits one of two outcomes: the
 * activity finishing, or text in the error view. The tests then check the static AppSession and
 * the UserBean rows that LitePal's DataSupport holds. The cases are the right password, a wrong
 * password, a customer whose guiderId is "0", and a base URL with nothing behind it, set through a
 * system property.
 */
package app.zalletix.a15932.view.login;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import app.zalletix.a15932.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.UserBean;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    /**
     * setup() takes the activity through create, start and resume, so the views exist before the
     * text is set. The click only starts the login, and this method returns without waiting for
     * it, so each caller must await the outcome itself.
     */
    private LoginActivity signIn(String name, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.login_pwd_et)).setText(pwd);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    /**
     * Waits on the error view's text length instead of a request count. An empty error view is the
     * signal that login has not answered yet, so the first text written there is returned.
     */
    private static String awaitError(LoginActivity activity) throws Exception {
        final TextView error = (TextView) activity.findViewById(R.id.login_error_tv);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return error.length() > 0;
            }
        });
        return error.getText().toString();
    }

    @Test
    public void rightPasswordSetsTheSessionAndKeepsItAfterARestart() throws Exception {
        final LoginActivity activity = signIn("13800000001", "123456");
        // A successful login closes the screen, so isFinishing is the completion signal here.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(AppSession.isLogin());
        assertEquals("1001", AppSession.customer.getCustomerId());
        assertEquals("11", AppSession.customer.getGuideBean().getStoreId());
        assertEquals("1", AppSession.customer.getGuideBean().getBusinessId());
        assertEquals("1001", DataSupport.findAll(UserBean.class).get(0).getCustomerId());

        // Clearing the in-memory customer and re-running the application's onCreate shows that the
        // session is rebuilt from the stored UserBean row. The size check of 1 afterwards shows
        // that the restart adds no second row.
        AppSession.customer = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("1001", AppSession.customer.getCustomerId());
        assertEquals(1, DataSupport.findAll(UserBean.class).size());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndSetsNoSession() throws Exception {
        final LoginActivity activity = signIn("13800000001", "wrong");
        String error = awaitError(activity);

        // This message is compared as a literal. The two failure cases below compare against the
        // app's own R.string.login_failed instead.
        assertEquals("账号或密码错误", error);
        assertFalse(activity.isFinishing());
        assertFalse(AppSession.isLogin());
        assertTrue(DataSupport.findAll(UserBean.class).isEmpty());
    }

    @Test
    public void customerWithoutAGuideGetsNoSession() throws Exception {
        // The edit is made while holding the state object's monitor, as every edit to
        // server.state() in these tests is. Setting guiderId to "0" on the first customer lets the
        // login itself succeed but gives it no guide.
        synchronized (server.state()) {
            server.state().getJSONArray("customers").getJSONObject(0).put("guiderId", "0");
        }
        final LoginActivity activity = signIn("13800000001", "123456");
        String error = awaitError(activity);

        assertEquals(activity.getString(R.string.login_failed), error);
        assertFalse(activity.isFinishing());
        assertFalse(AppSession.isLogin());
    }

    @Test
    public void serverOutOfReachShowsAnErrorAndSetsNoSession() throws Exception {
        // Nothing listens on port 1 of this machine.
        System.setProperty(ShopServer.PROPERTY_BASE_URL, "http://127.0.0.1:1/");
        final LoginActivity activity = signIn("13800000001", "123456");
        String error = awaitError(activity);

        assertEquals(activity.getString(R.string.login_failed), error);
        // Only the customer field is checked here, with no isFinishing check, since the request
        // never reaches a server.
        assertNull(AppSession.customer);
    }
}
