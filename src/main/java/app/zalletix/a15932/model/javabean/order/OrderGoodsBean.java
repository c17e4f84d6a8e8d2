/*
 * One goods line of an order. It has getters only, is filled by deserialisation and is
 * Serializable along with its OrderBean, which holds these lines in its itemList array.
 */
package app.zalletix.a15932.model.javabean.order;

import java.io.Serializable;

/**
 * A goods line of an order.
 */
public class OrderGoodsBean implements Serializable {
    private String picPath;
    private String title;
    private String discountTag;
    /**
     * originalPrice and productPrice are doubles, while originalPriceString holds a price as text
     * alongside them; nothing here keeps the two in step.
     */
    private double originalPrice;
    private double productPrice;
    private String originalPriceString;
    private int num;
    private int returnNum;
    /**
     * isFreeShipping is an int, not a boolean, and its getter returns it as received.
     */
    private int isFreeShipping;
    private String productSKU;
    /**
     * localItemId, storeId and itemOrderId match fields that OrderEvaluateBean sets, and
     * productSKU matches its sku.
     */
    private String localItemId;
    private String storeId;
    private String itemOrderId;

    public String getPicPath() {
        return picPath;
    }

    public String getTitle() {
        return title;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public String getOriginalPriceString() {
        return originalPriceString;
    }

    public int getNum() {
        return num;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public int getIsFreeShipping() {
        return isFreeShipping;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getItemOrderId() {
        return itemOrderId;
    }
}
