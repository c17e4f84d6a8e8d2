package app.zalletix.model.javabean.homepage;

/**
 * A goods line that can still be bought, with the quantity there is.
 */
public class AvailableGoodsBean {
    private String localItemId;
    private String title;
    private int num;
    private String skuId;

    public String getLocalItemId() {
        return localItemId;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public String getSkuId() {
        return skuId;
    }
}
