package app.zalletix.a15932.view.shoppingcart;

/**
 * Told on the EventBus when the customer goes over to another store: the store's screens close.
 */
public class ShopSwitchEvent {
}
