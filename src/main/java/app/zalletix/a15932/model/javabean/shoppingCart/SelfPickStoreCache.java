/*
 * A mutable holder pairing a pickup store's name with its id. Both start null and are set
 * separately, so set both together to keep them matching.
 */
package app.zalletix.a15932.model.javabean.shoppingCart;

/**
 * The store the customer picks the goods up at.
 */
public class SelfPickStoreCache {
    private String selfPickStoreName;
    private String selfPickStoreId;

    public String getSelfPickStoreName() {
        return selfPickStoreName;
    }

    public void setSelfPickStoreName(String selfPickStoreName) {
        this.selfPickStoreName = selfPickStoreName;
    }

    public String getSelfPickStoreId() {
        return selfPickStoreId;
    }

    public void setSelfPickStoreId(String selfPickStoreId) {
        this.selfPickStoreId = selfPickStoreId;
    }
}
