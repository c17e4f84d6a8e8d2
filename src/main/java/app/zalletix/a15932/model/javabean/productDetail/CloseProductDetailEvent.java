package app.zalletix.a15932.model.javabean.productDetail;

/**
 * Told (sticky) on the EventBus to close the product detail screens.
 */
public class CloseProductDetailEvent {
}
