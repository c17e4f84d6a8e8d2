/*
 * Declares the SKU lookup that the product detail and buy dialog contracts inherit. The Work call
 * takes the same four ids plus a callback.
 */
package app.zalletix.a15932.contract.productDetail;

import app.zalletix.a15932.model.javabean.productDetail.ProSkuInfoBean;

import com.u1city.module.common.StandardCallback;

public class ProductSkuContract {
    public interface View {
        void itemSkuInfo(ProSkuInfoBean data);
    }

    public interface Presenter {
        void getItemSkuInfo(String guideId, String itemId, String skuId, String cartId);
    }

    public interface Work {
        void getItemSkuInfo(String guiderId, String itemId, String skuId, String cartId, StandardCallback callback);
    }
}
