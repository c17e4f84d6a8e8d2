package app.zalletix.a15932.model.javabean.logstics;

import java.io.Serializable;

/**
 * A store where the customer can pick goods up.
 */
public class StoreSelfPickUpBean implements Serializable {
    private String storeId;
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }
}
