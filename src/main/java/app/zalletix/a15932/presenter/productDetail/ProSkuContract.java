/*
 * A single callback that receives the SKU details parsed from a successful request.
 */
package app.zalletix.a15932.presenter.productDetail;

import app.zalletix.a15932.model.javabean.productDetail.ProSkuInfoBean;

/**
 * Hears an item's SKUs.
 */
public interface ProSkuContract {
    void itemSkuInfo(ProSkuInfoBean proSkuInfoBean);
}
