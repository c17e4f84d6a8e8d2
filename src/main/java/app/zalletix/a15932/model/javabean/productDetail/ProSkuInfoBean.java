package app.zalletix.a15932.model.javabean.productDetail;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * An item's SKUs: its properties with their values (skuProps) and each SKU (skuList) with its
 * property values, price and stock. Kept in the local database by item, with the region it was
 * chosen for.
 */
public class ProSkuInfoBean extends DataSupport {
    private int id;
    private String localItemId;
    private String regionCode;
    private ProSkuPropsBean[] skuProps;
    private List<ProSkuItemInfoBean> skuList;

    public String getLocalItemId() {
        return localItemId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public ProSkuPropsBean[] getSkuProps() {
        return skuProps;
    }

    public List<ProSkuItemInfoBean> getSkuList() {
        return skuList;
    }
}
