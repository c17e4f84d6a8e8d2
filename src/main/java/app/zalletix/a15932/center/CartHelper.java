package app.zalletix.a15932.center;

import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import org.greenrobot.eventbus.EventBus;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.core.App;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.utils.Kv;
import app.zalletix.a15932.view.shoppingcart.CartEvent;
import app.zalletix.view.shopcart.event.ShopCartEvent;

/**
 * The cart as other screens see it: its item count, kept until the cart changes.
 */
public class CartHelper {
    private static final CartHelper INSTANCE = new CartHelper();
    /**
     * Null when not known.
     */
    private Integer cartCount;

    public static CartHelper getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        cartCount = null;
    }

    /**
     * Asks the server the cart's count and tells the screens that show it.
     */
    public void refreshCartCount() {
        clearCache();
        ApiClient.getInstance().getCartCount(String.valueOf(AppSession.getCustomerId()), "1", "", "", new StandardCallback(App.getContext(), false) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                cartCount = result.getInt("num");
                EventBus.getDefault().post(new ShopCartEvent(String.valueOf(cartCount)));
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    /**
     * The cart's goods changed: the cart loads them again.
     */
    public void refreshCartList() {
        EventBus.getDefault().post(new CartEvent(Kv.create("eventType", 1)));
    }
}
