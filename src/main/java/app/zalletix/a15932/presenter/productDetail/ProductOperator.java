package app.zalletix.a15932.presenter.productDetail;

import android.content.ContentValues;
import android.content.Context;

import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import java.util.Map;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;

/**
 * Buys an item by joining a group: the server tells whether the customer can (code 0), or why
 * not: 6 an order of the group waits for payment (orderId, orderNo), 9 the customer waits in
 * another group of the activity, 10 the group is over, 11 the activity is over, 12 the customer is
 * in the group.
 */
public class ProductOperator {
    private final Context context;

    public interface BuyProIntercetor {
        void onIntercepte(int errorCode, ContentValues contentValues);
    }

    private ProductOperator(Context context) {
        this.context = context;
    }

    public static ProductOperator getInstance(Context context) {
        return new ProductOperator(context);
    }

    public void buyProduct(Map<String, String> params, final BuyProIntercetor intercetor) {
        ApiClient.getInstance().joinGroup(params, new StandardCallback(context) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                ContentValues values = new ContentValues();
                values.put("orderId", result.getData().optString("orderId"));
                values.put("orderNo", result.getData().optString("orderNo"));
                intercetor.onIntercepte(result.getInt("code"), values);
            }

            @Override
            public void onFailure(JsonResult result) {
                super.onFailure(result);
                intercetor.onIntercepte(-1, new ContentValues());
            }

            @Override
            public void onError(int errorType) {
                intercetor.onIntercepte(-1, new ContentValues());
            }
        });
    }

    /**
     * The order check page's query for the SKU and count chosen, in the group (or a new one when
     * groupHeadDetailId is "0").
     */
    public String buildOrderParams(ProDetailBean bean, Map<String, Object> selectValue, String groupHeadDetailId, String storeId,
                                   boolean isGroup) {
        return "itemId=" + bean.getLocalItemId() + "&skuId=" + selectValue.get("SkuId") + "&itemCount=" + selectValue.get("ItemCount")
                + "&storeId=" + storeId + (isGroup ? "&groupActivityId=" + bean.getGroupActivityId() + "&groupHeadDetailId=" + groupHeadDetailId : "");
    }
}
