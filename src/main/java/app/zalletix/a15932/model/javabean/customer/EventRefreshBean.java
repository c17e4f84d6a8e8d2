package app.zalletix.a15932.model.javabean.customer;

/**
 * Told on the EventBus when the customer's collection of goods changed.
 */
public class EventRefreshBean {
    private boolean refreshGoodsCollection;

    public void setRefreshGoodsCollection(boolean refreshGoodsCollection) {
        this.refreshGoodsCollection = refreshGoodsCollection;
    }
}
