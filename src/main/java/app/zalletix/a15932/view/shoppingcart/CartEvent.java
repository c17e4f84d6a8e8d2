package app.zalletix.a15932.view.shoppingcart;

import app.zalletix.a15932.utils.Kv;

/**
 * A change the cart hears of on the EventBus; its "eventType" says which.
 */
public class CartEvent {
    private final Kv params;

    public CartEvent(Kv params) {
        this.params = params;
    }

    public Kv getParams() {
        return params;
    }
}
