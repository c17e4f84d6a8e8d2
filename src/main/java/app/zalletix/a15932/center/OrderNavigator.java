package app.zalletix.a15932.center;

import android.app.Activity;
import android.content.Intent;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.view.H5.WebPageView;
import app.zalletix.a15932.view.shoppingcart.ShoppingCartActivity;

/**
 * Where the order pages go.
 */
public class OrderNavigator {

    public static void openCart(BaseActivity activity) {
        activity.startActivity(new Intent(activity, ShoppingCartActivity.class));
    }

    /**
     * The order check page of the shop server, for the query the cart built.
     */
    public static void openOrderCheck(Activity activity, String params) {
        activity.startActivity(new Intent(activity, WebPageView.class).putExtra(WebPageView.EXTRA_URL, AppSession.getBaseUrl() + "orderCheck?" + params));
    }
}
