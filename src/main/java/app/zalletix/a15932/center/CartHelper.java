package app.zalletix.a15932.center;

import org.greenrobot.eventbus.EventBus;

import app.zalletix.a15932.view.shoppingcart.CartEvent;
import app.zalletix.a15932.utils.Kv;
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
     * The cart's count changed: the screens that show it ask again.
     */
    public void refreshCartCount() {
        clearCache();
        EventBus.getDefault().post(new ShopCartEvent());
    }

    /**
     * The cart's goods changed: the cart loads them again.
     */
    public void refreshCartList() {
        EventBus.getDefault().post(new CartEvent(Kv.create("eventType", 1)));
    }
}
