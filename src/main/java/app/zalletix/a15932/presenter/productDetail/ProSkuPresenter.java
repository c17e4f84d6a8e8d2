/*
 * Requests an item's SKU information and passes the parsed ProSkuInfoBean to the ProSkuContract
 * set through setSkuContract. That contract must be set before the reply arrives, because it is
 * called without a null check. Transport errors are dropped, so the listener only ever hears of
 * success.
 */
package app.zalletix.a15932.presenter.productDetail;

import android.app.Activity;

import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import java.util.Map;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.model.javabean.productDetail.ProSkuInfoBean;

/**
 * An item's SKUs from the server.
 */
public class ProSkuPresenter {
    private final Activity activity;
    private ProSkuContract skuContract;

    public ProSkuPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setSkuContract(ProSkuContract skuContract) {
        this.skuContract = skuContract;
    }

    /**
     * @param params CustomerId, ItemId, StockType, RegionCode, PackageId
     */
    public void getSkuInfo(Map<String, Object> params) {
        ApiClient.getInstance().getSkuInfo(params, new StandardCallback(activity, false) {
            @Override
            public void onSuccess(JsonResult result) {
                // The result string is parsed into a ProSkuInfoBean with Gson before the listener
                // receives it.
                skuContract.itemSkuInfo(GsonHelper.getInstance().fromJson(result.getResult(), ProSkuInfoBean.class));
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }
}
