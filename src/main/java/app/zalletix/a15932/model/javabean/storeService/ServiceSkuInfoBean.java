package app.zalletix.a15932.model.javabean.storeService;

/**
 * The service that a booking is for: its title, picture and price.
 */
public class ServiceSkuInfoBean {
    private String skuId;
    private String title;
    private String picUrl;
    private String memberPrice;

    public String getSkuId() {
        return skuId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMemberPrice() {
        return memberPrice;
    }
}
