package app.zalletix.a15932.model.javabean.login;

import java.io.Serializable;

/**
 * The customer's guide: the shop assistant, the store and the business the customer belongs to.
 */
public class GuideBean implements Serializable {
    private int guiderId;
    private String storeId;
    private String businessId;

    public int getGuiderId() {
        return guiderId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getBusinessId() {
        return businessId;
    }
}
