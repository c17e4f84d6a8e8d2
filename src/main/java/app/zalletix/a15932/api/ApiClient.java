/*
 * Wraps each shop-server call as a method that pairs parameter names with values and hands them to
 * one of two private post helpers. Those helpers drop null values, turn the rest into text with
 * String.valueOf, and post them with the app context to the session's base URL followed by the
 * call's name; the reply reaches the caller's StandardCallback. One shared instance serves all
 * callers, and the class keeps no fields of its own, so its calls need no set order. Calls that
 * take a Map send its entries the same way as the calls that list their pairs inline.
 */
package app.zalletix.a15932.api;

import android.content.Context;

import com.u1city.module.common.HttpClient;
import com.u1city.module.common.StandardCallback;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.a15932.core.App;
import app.zalletix.a15932.core.AppSession;

/**
 * The shop server's calls: each sends its arguments as named parameters to base URL + call name.
 */
public class ApiClient {
    /**
     * Built once when the class loads; since ApiClient has no instance fields, every caller
     * sharing it sees the same behaviour.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * operationType goes out as its decimal text, e.g. 2 as "2"; a null openId, appId or push
     * field is left out of the request rather than sent empty.
     */
    public void login(String loginName, String pwd, int operationType, String openId, String appId, String channelId,
                      String pushChannelType, String pushChannelId, StandardCallback callback) {
        post("login", callback, "loginName", loginName, "pwd", pwd, "operationType", operationType, "openId", openId,
                "appId", appId, "channelId", channelId, "pushChannelType", pushChannelType, "pushChannelId", pushChannelId);
    }

    /**
     * pageIndex and pageSize are ints and reach the server as text, e.g. 1 and 20 as "1" and "20",
     * while the coordinates here are passed as strings unchanged.
     */
    public void requestHomePageData(String customerId, String templateId, String longitude, String latitude, String businessId,
                                    int pageIndex, int pageSize, StandardCallback callback) {
        post("requestHomePageData", callback, "customerId", customerId, "templateId", templateId, "longitude", longitude,
                "latitude", latitude, "businessId", businessId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * longitude and latitude are doubles, so String.valueOf writes them in Java's form, e.g. 30.0
     * as "30.0" and 120.25 as "120.25". Every key, including detailAdress and locationAdress, is
     * sent exactly as written, so changing one changes what the server receives.
     */
    public void saveDeliveryAddress(String customerId, String provinceName, String cityName, String regionName, String provinceCode,
                                    String cityCode, String regionCode, String detailAdress, String isDefault, String deliveryId,
                                    String receiverName, String receiverMobile, String realName, String cardNo, String cardPositivePic,
                                    String cardNativePic, String locationAdress, double longitude, double latitude, String addressType,
                                    int fromType, int addressSelected, StandardCallback callback) {
        post("saveDeliveryAddress", callback, "customerId", customerId, "provinceName", provinceName, "cityName", cityName,
                "regionName", regionName, "provinceCode", provinceCode, "cityCode", cityCode, "regionCode", regionCode,
                "detailAdress", detailAdress, "isDefault", isDefault, "deliveryId", deliveryId, "receiverName", receiverName,
                "receiverMobile", receiverMobile, "realName", realName, "cardNo", cardNo, "cardPositivePic", cardPositivePic,
                "cardNativePic", cardNativePic, "locationAdress", locationAdress, "longitude", longitude, "latitude", latitude,
                "addressType", addressType, "fromType", fromType, "addressSelected", addressSelected);
    }

    /**
     * Coordinates and sortType are forwarded as given; any that are null are dropped by post.
     */
    public void getCartDeliveryList(String customerId, String longitude, String latitude, String sortType, StandardCallback callback) {
        post("getCartDeliveryList", callback, "customerId", customerId, "longitude", longitude, "latitude", latitude, "sortType", sortType);
    }

    /**
     * The cart with the items of ids selected (all others not); with ids null the selection stays.
     */
    public void refreshShoppingCart(String customerId, String ids, String cartType, String pickUpStoreId, String longitude,
                                    String latitude, String sortType, String regionCode, String sourceType, StandardCallback callback) {
        // Passing null for ids drops the "ids" key altogether, which is how the current selection
        // is kept; an empty string is still sent as a value.
        post("refreshShoppingCart", callback, "customerId", customerId, "ids", ids, "cartType", cartType, "pickUpStoreId", pickUpStoreId,
                "longitude", longitude, "latitude", latitude, "sortType", sortType, "regionCode", regionCode, "sourceType", sourceType);
    }

    /**
     * Takes the same cart scope parameters as refreshShoppingCart minus the coordinates and sort
     * order.
     */
    public void checkCartStock(String customerId, String ids, String cartType, String pickUpStoreId, String regionCode, String sourceType,
                               StandardCallback callback) {
        post("checkCartStock", callback, "customerId", customerId, "ids", ids, "cartType", cartType, "pickUpStoreId", pickUpStoreId,
                "regionCode", regionCode, "sourceType", sourceType);
    }

    public void deleteCartItems(String customerId, String ids, StandardCallback callback) {
        post("deleteCartItems", callback, "customerId", customerId, "ids", ids);
    }

    /**
     * quantity is a String and is sent as given, with no check that it is a number.
     */
    public void changeCartGoodsNum(String customerId, String itemCartId, String quantity, String cartType, String pickUpStoreId,
                                   String regionCode, StandardCallback callback) {
        post("changeCartGoodsNum", callback, "customerId", customerId, "itemCartId", itemCartId, "quantity", quantity,
                "cartType", cartType, "pickUpStoreId", pickUpStoreId, "regionCode", regionCode);
    }

    /**
     * @param dataType 0 all, 1 to pay, 3 to send, 5 sent
     */
    public void getCustomerAllOrderList(String customerId, int dataType, String orderType, int pageIndex, int pageSize,
                                        StandardCallback callback) {
        // dataType goes out as its decimal text; the values the doc lists are the only ones
        // described here.
        post("getCustomerAllOrderList", callback, "customerId", customerId, "dataType", dataType, "orderType", orderType,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getCustomerStoreOrderList(String customerId, int pageIndex, int pageSize, StandardCallback callback) {
        post("getCustomerStoreOrderList", callback, "customerId", customerId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getOrderDetailByOrderId(String customerId, String tid, StandardCallback callback) {
        post("getOrderDetailByOrderId", callback, "customerId", customerId, "tid", tid);
    }

    public void getScanPurchaseCodeByOrderId(String tid, StandardCallback callback) {
        post("getScanPurchaseCodeByOrderId", callback, "tid", tid);
    }

    /**
     * isRefund is an int and is sent as its decimal text.
     */
    public void getNewCustomerRefundAccount(String customerId, int isRefund, String moneyId, String storeId, StandardCallback callback) {
        post("getNewCustomerRefundAccount", callback, "customerId", customerId, "isRefund", isRefund, "moneyId", moneyId, "storeId", storeId);
    }

    public void getGuiderInfoByGuiderId(String customerId, String guiderId, String latitude, String longitude, StandardCallback callback) {
        post("getGuiderInfoByGuiderId", callback, "customerId", customerId, "guiderId", guiderId, "latitude", latitude,
                "longitude", longitude);
    }

    public void submitCancleOrder(String customerId, String tid, StandardCallback callback) {
        post("submitCancleOrder", callback, "customerId", customerId, "tid", tid);
    }

    public void submitOrderConfirmReceipt(String customerId, String tid, StandardCallback callback) {
        post("submitOrderConfirmReceipt", callback, "customerId", customerId, "tid", tid);
    }

    public void getPayMethods(String tid, StandardCallback callback) {
        post("getPayMethods", callback, "tid", tid);
    }

    public void getWaitPayInfo(String tid, StandardCallback callback) {
        post("getWaitPayInfo", callback, "tid", tid);
    }

    public void checkOrderStatus(String customerId, String tid, StandardCallback callback) {
        post("checkOrderStatus", callback, "customerId", customerId, "tid", tid);
    }

    /**
     * @param tradeId the order number
     * @param payType 4 balance, 21 cash on delivery, else a third-party method (with the balance
     *                for 5, 6, 8, 10, 20)
     */
    public void submitPay(String tradeId, int type, int payType, String verifyCode, String payPassword, StandardCallback callback) {
        // type and payType are ints sent as text, e.g. payType 4 as "4"; a null verifyCode or
        // payPassword is left out, so a payment needing neither sends only tradeId, type and
        // payType.
        post("submitPay", callback, "tradeId", tradeId, "type", type, "payType", payType, "verifyCode", verifyCode,
                "payPassword", payPassword);
    }

    public void sendPayVerifyCode(String tid, String areaCode, StandardCallback callback) {
        post("sendPayVerifyCode", callback, "tid", tid, "areaCode", areaCode);
    }

    public void submitAvailableItems(String customerId, String itemIds, StandardCallback callback) {
        post("submitAvailableItems", callback, "customerId", customerId, "itemIds", itemIds);
    }

    public void getServiceOrderPayInfo(String orderId, String payMode, StandardCallback callback) {
        post("getServiceOrderPayInfo", callback, "orderId", orderId, "payMode", payMode);
    }

    public void submitServicePay(String orderId, int payType, String payPassword, String verifyCode, String payMode,
                                 StandardCallback callback) {
        // payType is an int here while payMode is a String; both reach the server as text.
        post("submitServicePay", callback, "orderId", orderId, "payType", payType, "payPassword", payPassword,
                "verifyCode", verifyCode, "payMode", payMode);
    }

    public void sendServicePayVerifyCode(String customerId, String orderId, String areaCode, StandardCallback callback) {
        post("sendServicePayVerifyCode", callback, "customerId", customerId, "orderId", orderId, "areaCode", areaCode);
    }

    public void checkServicePayResult(String customerId, String orderId, StandardCallback callback) {
        post("checkServicePayResult", callback, "customerId", customerId, "orderId", orderId);
    }

    public void getCartCount(String customerId, String cartType, String pickUpStoreId, String regionCode, StandardCallback callback) {
        post("getCartCount", callback, "customerId", customerId, "cartType", cartType, "pickUpStoreId", pickUpStoreId, "regionCode", regionCode);
    }

    public void getProductDetail(String customerId, String itemId, double longitude, double latitude, String storeId, String stockType,
                                 String regionCode, StandardCallback callback) {
        // Unlike requestHomePageData, this call takes the coordinates as doubles, so they are sent
        // in Java's double text form, e.g. 0.0 as "0.0".
        post("getProductDetail", callback, "customerId", customerId, "itemId", itemId, "longitude", longitude, "latitude", latitude,
                "storeId", storeId, "stockType", stockType, "regionCode", regionCode);
    }

    public void getItemLiveInfo(String customerId, String itemId, StandardCallback callback) {
        post("getItemLiveInfo", callback, "customerId", customerId, "itemId", itemId);
    }

    public void getItemCouponList(String customerId, String itemId, StandardCallback callback) {
        post("getItemCouponList", callback, "customerId", customerId, "itemId", itemId);
    }

    public void getItemEvaluationInfo(String customerId, String itemId, StandardCallback callback) {
        post("getItemEvaluationInfo", callback, "customerId", customerId, "itemId", itemId);
    }

    public void getPackageItemInfo(String itemId, StandardCallback callback) {
        post("getPackageItemInfo", callback, "itemId", itemId);
    }

    /**
     * @param collect 1 collect the item, 0 no longer
     */
    public void collectProduct(String customerId, int itemType, String itemId, int collect, StandardCallback callback) {
        // collect is an int, so 1 and 0 are sent as "1" and "0".
        post("collectProduct", callback, "customerId", customerId, "itemType", itemType, "itemId", itemId, "collect", collect);
    }

    public void getSkuInfo(Map<String, ?> params, StandardCallback callback) {
        // The caller builds the whole parameter set; keys go out as given, null values are
        // dropped, and other values are turned into text.
        post("getSkuInfo", params, callback);
    }

    public void addCart(Map<String, ?> params, StandardCallback callback) {
        // The same map rules as getSkuInfo; the caller's map is read but not changed, since post
        // copies it into a new map.
        post("addCart", params, callback);
    }

    public void buyNow(Map<String, ?> params, StandardCallback callback) {
        post("buyNow", params, callback);
    }

    public void joinGroup(Map<String, ?> params, StandardCallback callback) {
        post("joinGroup", params, callback);
    }

    /**
     * @param levelType 1, 2 or 3: the level of levelId
     */
    public void getGoodsClass(String customerId, String levelType, String levelId, StandardCallback callback) {
        // levelType is a String here, so the caller supplies "1", "2" or "3" as text.
        post("getGoodsClass", callback, "customerId", customerId, "levelType", levelType, "levelId", levelId);
    }

    public void getGoodsBrands(String customerId, String levelType, String levelId, StandardCallback callback) {
        post("getGoodsBrands", callback, "customerId", customerId, "levelType", levelType, "levelId", levelId);
    }

    public void getGoodsList(String customerId, int sortType, int pageFlag, String filterInfo, String categoryInfo, int pageIndex, int pageSize,
                             StandardCallback callback) {
        // sortType and pageFlag are ints sent as text; filterInfo and categoryInfo are passed
        // through as the caller built them.
        post("getGoodsList", callback, "customerId", customerId, "sortType", sortType, "pageFlag", pageFlag, "filterInfo", filterInfo,
                "categoryInfo", categoryInfo, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * @param params CustomerId
     */
    public void getStoreServiceCategories(Map<String, String> params, StandardCallback callback) {
        // A Map of Strings fits the post that takes Map<String, ?>, so the same null-dropping
        // applies.
        post("getStoreServiceCategories", params, callback);
    }

    /**
     * @param params CustomerId, CategoryId ("" all), PageIndex, PageSize
     */
    public void getStoreServiceList(Map<String, String> params, StandardCallback callback) {
        // An empty CategoryId is still sent, since only null values are left out; a null one drops
        // the key.
        post("getStoreServiceList", params, callback);
    }

    /**
     * Drops the replies still to come to the screen's calls.
     */
    public void cancelRequests(Context context) {
        // The context given is passed straight on to HttpClient.cancel; nothing here tracks
        // requests itself.
        HttpClient.cancel(context);
    }

    public void getServiceDetailInfo(String customerId, String serviceId, String longitude, String latitude, StandardCallback callback) {
        post("getServiceDetailInfo", callback, "customerId", customerId, "serviceId", serviceId, "longitude", longitude, "latitude", latitude);
    }

    /**
     * @param collect "1" collect the service, "0" no longer
     */
    public void collectService(String customerId, String serviceId, String collect, StandardCallback callback) {
        // collect is a String here, unlike the int in collectProduct; both send "1" or "0" when
        // given those values.
        post("collectService", callback, "customerId", customerId, "serviceId", serviceId, "collect", collect);
    }

    public void getServiceSkuInfo(String serviceId, StandardCallback callback) {
        post("getServiceSkuInfo", callback, "serviceId", serviceId);
    }

    public void getReservationDates(String serviceId, StandardCallback callback) {
        post("getReservationDates", callback, "serviceId", serviceId);
    }

    public void getReservationTimes(String serviceId, String date, StandardCallback callback) {
        post("getReservationTimes", callback, "serviceId", serviceId, "date", date);
    }

    public void getServicePersonList(String serviceId, String skuId, String itemNum, String date, String time, StandardCallback callback) {
        // itemNum, date and time are strings passed through unchanged, so their format is whatever
        // the caller supplies.
        post("getServicePersonList", callback, "serviceId", serviceId, "skuId", skuId, "itemNum", itemNum, "date", date, "time", time);
    }

    /**
     * @param personNos the staff chosen, a JSON array of their numbers
     */
    public void submitServiceOrderCheck(String customerId, String serviceId, String skuId, String itemNum, String date, String time, String personNos,
                                        StandardCallback callback) {
        // personNos travels as one text parameter holding the whole JSON array, not as repeated
        // keys.
        post("submitServiceOrderCheck", callback, "customerId", customerId, "serviceId", serviceId, "skuId", skuId, "itemNum", itemNum,
                "date", date, "time", time, "personNos", personNos);
    }

    public void submitServiceOrder(String customerId, String serviceId, String skuId, String itemNum, String date, String time, String mobile,
                                   String memo, String storeId, String personNos, String name, StandardCallback callback) {
        // A null memo or name is left out of the request rather than sent as an empty value.
        post("submitServiceOrder", callback, "customerId", customerId, "serviceId", serviceId, "skuId", skuId, "itemNum", itemNum, "date", date,
                "time", time, "mobile", mobile, "memo", memo, "storeId", storeId, "personNos", personNos, "name", name);
    }

    /**
     * The member centre's figures of the customer.
     */
    public void getCustomerMineInfo(String customerId, StandardCallback callback) {
        post("getCustomerMineInfo", callback, "customerId", customerId);
    }

    /**
     * The gifts of the member level the customer rose to.
     */
    public void requestMemberLevelUp(String customerId, int level, StandardCallback callback) {
        // level is an int sent as its decimal text.
        post("requestMemberLevelUp", callback, "customerId", customerId, "level", level);
    }

    /**
     * The home page of the signed-in customer as a guide.
     */
    public void getShopkeeperHome(StandardCallback callback) {
        // The customer id is read from AppSession at call time; with no customer signed in the
        // value is null, so the request goes out with no customerId key at all.
        post("getShopkeeperHome", callback, "customerId", AppSession.customer == null ? null : AppSession.customer.getCustomerId());
    }

    /**
     * A page of the replies to the customer's comments.
     */
    public void getCommentReplyList(String customerId, int pageIndex, int pageSize, StandardCallback callback) {
        // pageIndex and pageSize are sent as decimal text, as in the other paged calls.
        post("getCommentReplyList", callback, "customerId", customerId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Sends the name-value pairs; a null value is left out.
     */
    private void post(String call, StandardCallback callback, Object... namesAndValues) {
        // namesAndValues holds pairs: even indexes are names, odd ones their values. An odd count
        // throws ArrayIndexOutOfBoundsException at i + 1, and a name that is not a String throws
        // ClassCastException. Example: ("tid", "A1", "type", 2, "code", null) yields {tid=A1,
        // type=2}. A repeated name keeps its last non-null value, and a HashMap keeps no order.
        Map<String, String> params = new HashMap<>();
        // Steps by two so each pass reads one name and the value after it.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // Only null is skipped; an empty string or a zero is still sent.
            if (namesAndValues[i + 1] != null) {
                // String.valueOf turns ints, doubles and strings alike into the text the server
                // receives.
                params.put((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
            }
        }
        // The call name is appended with no separator, so the base URL must already end where a
        // call name can follow directly.
        HttpClient.post(App.getContext(), AppSession.getBaseUrl() + call, params, callback);
    }

    private void post(String call, Map<String, ?> values, StandardCallback callback) {
        // Copies into a new map so the caller's map is left unchanged and its values, of any type,
        // become text.
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            // As in the pair form, a null value drops its key while an empty one is kept.
            if (entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        HttpClient.post(App.getContext(), AppSession.getBaseUrl() + call, params, callback);
    }
}
