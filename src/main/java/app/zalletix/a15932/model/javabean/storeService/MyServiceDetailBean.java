package app.zalletix.a15932.model.javabean.storeService;

/**
 * A service the customer bought, as its detail shows it.
 */
public class MyServiceDetailBean {
}
