/*
 * Holds the server's check of a booking before the order is placed, all as text except the staff
 * list, so amounts such as "0.00" arrive as formatted strings. The class is Serializable, and its
 * servicePersonList reuses ServicePersonLisBean.ServicePersonBean, which is also Serializable, so
 * the whole bean, staff included, can go through Java serialization as one object.
 */
package app.zalletix.a15932.model.javabean.storeService;

import java.io.Serializable;
import java.util.List;

/**
 * A booking checked by the server before its order: the store, the service, the count, the date, the staff and
 * the amounts (a deposit and the balance, "0.00" each without a deposit), and how it is paid.
 */
public class ServiceOrderCheckBean implements Serializable {
    private String mobile;
    private String storeName;
    private String address;
    private String picUrl;
    private String skuInfo;
    private String summary;
    private String itemNum;
    /**
     * Deposit and balance arrive as separate text amounts. Without a deposit both read "0.00",
     * which is not equal to "0" as a string, so parse them or compare with "0.00" exactly.
     */
    private String earnestOrderAmount;
    private String balanceOrderAmount;
    private String serviceOrderAmount;
    private String orderAmount;
    private String returnEarnestMoneyTips;
    private String date;
    private String dateTips;
    /**
     * Text as the server sends it; nothing here checks or maps it.
     */
    private String payMode;
    private List<ServicePersonLisBean.ServicePersonBean> servicePersonList;

    public String getMobile() {
        return mobile;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSkuInfo() {
        return skuInfo;
    }

    public String getSummary() {
        return summary;
    }

    public String getItemNum() {
        return itemNum;
    }

    public String getEarnestOrderAmount() {
        return earnestOrderAmount;
    }

    public String getBalanceOrderAmount() {
        return balanceOrderAmount;
    }

    public String getServiceOrderAmount() {
        return serviceOrderAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getReturnEarnestMoneyTips() {
        return returnEarnestMoneyTips;
    }

    public String getDate() {
        return date;
    }

    public String getDateTips() {
        return dateTips;
    }

    public String getPayMode() {
        return payMode;
    }

    public List<ServicePersonLisBean.ServicePersonBean> getServicePersonList() {
        return servicePersonList;
    }
}
