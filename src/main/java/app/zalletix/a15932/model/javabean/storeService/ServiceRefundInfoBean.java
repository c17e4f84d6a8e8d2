package app.zalletix.a15932.model.javabean.storeService;

/**
 * A service order's refund.
 */
public class ServiceRefundInfoBean {
}
