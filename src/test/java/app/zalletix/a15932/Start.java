package app.zalletix.a15932;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.view.MainActivity;
import app.zalletix.a15932.view.login.LoginActivity;

/**
 * The program's start under Robolectric, its host here: starts the shop server stand-in, signs in
 * as the customer of its data file, launches MainActivity and prints the texts that each screen
 * shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends ServerTest {

    @Test
    public void start() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        System.out.println("== signed in as customer " + AppSession.customer.getCustomerId());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
