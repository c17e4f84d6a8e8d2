/*
 * Every field except the guide lacks a setter and is filled by deserialisation. AppCache stores
 * the whole object, guide included, and AppSession parses customerId to an int.
 */
package app.zalletix.a15932.model.javabean.login;

import java.io.Serializable;

/**
 * The signed-in customer and its guide.
 */
public class CustomerBean implements Serializable {
    private String customerId;
    private String mobile;
    private String customerName;
    private String name;
    private String customerLogo;
    /**
     * The only field with a setter: AppCache.saveGuideBean replaces it and saves the customer
     * back.
     */
    private GuideBean guideBean;

    public String getCustomerId() {
        return customerId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getName() {
        return name;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public GuideBean getGuideBean() {
        return guideBean;
    }

    public void setGuideBean(GuideBean guideBean) {
        this.guideBean = guideBean;
    }
}
