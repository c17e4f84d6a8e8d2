package app.zalletix.common;

import org.greenrobot.eventbus.EventBus;

import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.utils.Kv;
import app.zalletix.a15932.view.shoppingcart.CartEvent;

/**
 * The customer's delivery: the tip over the home lists, which asks to hear of a list drag
 * (AppSession.notifyOnScroll) and folds at the first one, and the cart's delivery, which reloads
 * after an address change.
 */
public class DeliveryManager {
    private static final DeliveryManager INSTANCE = new DeliveryManager();

    public static DeliveryManager getInstance() {
        return INSTANCE;
    }

    public void onListScroll() {
        AppSession.notifyOnScroll = false;
    }

    public void refresh() {
        EventBus.getDefault().post(new CartEvent(Kv.create("eventType", 1)));
    }
}
