package app.zalletix.a15932;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.view.MainActivity;
import moncity.amapcenter.LocationCenter;

/**
 * The program's start under Robolectric, its host here: starts the shop server stand-in, signs in
 * as the customer of its data file, launches MainActivity and prints the texts that each screen
 * shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends ServerTest {

    @Test
    public void start() throws Exception {
        System.setProperty(LocationCenter.PROPERTY_LOCATION, "31.2243,121.4768");
        signIn();
        System.out.println("== signed in as customer " + AppSession.customer.getCustomerId());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = (RecyclerView) activity.findViewById(R.id.home_mult_page_rv);
        await(() -> home.getChildCount() > 0);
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
