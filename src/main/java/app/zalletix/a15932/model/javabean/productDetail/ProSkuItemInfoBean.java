package app.zalletix.a15932.model.javabean.productDetail;

/**
 * One SKU of an item: its property values ("propId:valueId", joined by ";"), price and stock.
 */
public class ProSkuItemInfoBean {
    private String skuId;
    private String propertyIds;
    private String price;
    private int storeCount;

    public String getSkuId() {
        return skuId;
    }

    public String getPropertyIds() {
        return propertyIds;
    }

    public String getPrice() {
        return price;
    }

    public int getStoreCount() {
        return storeCount;
    }
}
