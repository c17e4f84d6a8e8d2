/*
 * A mutable banner record with four text fields, each with a plain getter and setter and no
 * checks, so a parser can fill it or a caller can build it by hand. Setting one field never
 * touches another, and nothing here ties advertisementType to linkId or linkValue.
 */
package app.zalletix.a15932.model.javabean.storeService;

/**
 * A banner of the store's service list: its picture and where it leads.
 */
public class AdvertisementBean {
    private String advertisementType;
    private String picUrl;
    private String linkId;
    private String linkValue;

    public String getAdvertisementType() {
        return advertisementType;
    }

    public void setAdvertisementType(String advertisementType) {
        this.advertisementType = advertisementType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }
}
