package app.zalletix.a15932.model.javabean.order;

import java.io.Serializable;

/**
 * A goods line of a store order.
 */
public class OrderOffLineGoodsBean implements Serializable {
    private String title;
    private String productSKU;
    private String productPriceText;
    private int itemNum;

    public String getTitle() {
        return title;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public String getProductPriceText() {
        return productPriceText;
    }

    public int getItemNum() {
        return itemNum;
    }

    private String picPath;

    /**
     * The picture at the width (px) the list shows it.
     */
    public String getPicPath(int width) {
        return picPath == null || picPath.isEmpty() ? picPath : picPath + "?w=" + width;
    }
}
