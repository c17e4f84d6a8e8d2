package app.zalletix.a15932.model.javabean.storeService;

/**
 * A paid service order.
 */
public class ServiceSuccessInfoBean {
}
