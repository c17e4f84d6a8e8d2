/*
 * Built one field at a time through setters and has no getters; being Serializable, it can go into
 * an Intent or Bundle. Its fields match OrderGoodsBean's picPath, title, localItemId, itemOrderId
 * and storeId, with sku where that class has productSKU.
 */
package app.zalletix.a15932.model.javabean.evaluate;

import java.io.Serializable;

/**
 * A goods line of an order to evaluate.
 */
public class OrderEvaluateBean implements Serializable {
    private String picPath;
    private String title;
    private String localItemId;
    private String itemOrderId;
    private String storeId;
    private String sku;

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public void setItemOrderId(String itemOrderId) {
        this.itemOrderId = itemOrderId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
