package app.zalletix.a15932.view.storeService.order;

/**
 * Told (sticky) on the EventBus to the service order list: 1 the orders to pay changed.
 */
public class OrderRefreshEvent {
    private int type;

    public OrderRefreshEvent setType(int type) {
        this.type = type;
        return this;
    }
}
