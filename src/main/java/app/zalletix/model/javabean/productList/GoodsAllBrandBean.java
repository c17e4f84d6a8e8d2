package app.zalletix.model.javabean.productList;

/**
 * A brand of the goods of a category.
 */
public class GoodsAllBrandBean {
    private String brandId;
    private String brandName;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }
}
