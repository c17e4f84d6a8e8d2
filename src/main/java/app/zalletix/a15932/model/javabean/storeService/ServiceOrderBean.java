package app.zalletix.a15932.model.javabean.storeService;

/**
 * A service order made.
 */
public class ServiceOrderBean {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
