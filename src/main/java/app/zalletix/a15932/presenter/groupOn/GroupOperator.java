package app.zalletix.a15932.presenter.groupOn;

import android.content.ContentValues;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;

/**
 * Joining an item's group buy: what the join is asked with, and what the screen hears of it.
 */
public class GroupOperator {

    public static class JoinGroupParams {
        public String customerId;
        public String groupActivityId;
        public String itemId;
        public String itemType;
        public String longitude;
        public String latitude;
        public String storeId;
        public String groupHeadDetailId;
        public String groupId;
    }

    public interface JoinGroupCallback {
        void onStartReqProInfo();

        void onReqProInfoComplete(int errorCode, ContentValues contentValues);

        void onStartReqBuyPro();

        /**
         * @param errorCode 0 go on to the order, 1 the group is over, 2 the activity is over, 3 in
         *                  the group already, 4 an order to pay first, 5 waiting in another group,
         *                  6 nothing to do
         */
        void onJoinIntercepte(int errorCode, ContentValues contentValues);
    }

    private GroupOperator() {
    }

    public static GroupOperator getInstance(Context context) {
        return new GroupOperator();
    }

    /**
     * The join's parameters: the group's and the SKU and count chosen.
     */
    public Map<String, String> createBuyParams(ProDetailBean bean, Map<String, Object> selectValue, JoinGroupParams params) {
        Map<String, String> buyParams = new HashMap<>();
        buyParams.put("CustomerId", params.customerId);
        buyParams.put("GroupActivityId", params.groupActivityId);
        buyParams.put("ItemId", params.itemId);
        buyParams.put("ItemType", params.itemType);
        buyParams.put("Longitude", params.longitude);
        buyParams.put("Latitude", params.latitude);
        buyParams.put("StoreId", params.storeId);
        buyParams.put("GroupHeadDetailId", params.groupHeadDetailId);
        buyParams.put("GroupId", params.groupId);
        buyParams.put("SkuId", String.valueOf(selectValue.get("SkuId")));
        buyParams.put("ItemCount", String.valueOf(selectValue.get("ItemCount")));
        return buyParams;
    }
}
