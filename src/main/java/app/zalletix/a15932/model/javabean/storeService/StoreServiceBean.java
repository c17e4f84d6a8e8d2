/*
 * A mutable record of one listed service: five text fields, each with a plain getter and setter,
 * so a parser can fill it or a caller can build it field by field. No setter checks its input, so
 * null or empty values pass straight through, and memberPrice must be parsed before any sum.
 */
package app.zalletix.a15932.model.javabean.storeService;

/**
 * A service of the store's list.
 */
public class StoreServiceBean {
    private String serviceId;
    private String picUrl;
    private String title;
    private String memberPrice;
    private String summary;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
