/*
 * Holds one order as the server sends it and also serves as a row of an order list. It implements
 * MultiItemEntity, whose getItemType a multi-type list adapter uses to choose a row layout. asRow
 * makes an independent copy through a JSON round trip and stamps the row type and the last-goods
 * flag on it, so one order can give rows of several types without sharing state. Most fields have
 * only getters and are filled by deserialisation; tid, taobaoTradeId, status, guiderName and
 * orderStatus can also be set.
 */
package app.zalletix.a15932.model.javabean.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.utils.json.GsonHelper;

import java.io.Serializable;
import java.util.List;

/**
 * An order of the customer, as the server sends it.
 */
public class OrderBean implements Serializable, MultiItemEntity {
    private String tid;
    private String taobaoTradeId;
    private String customerId;
    private String moneyId;
    private String goodsId;
    /**
     * status is text and separate from the int orderStatus below; setStatus changes only this
     * field.
     */
    private String status;
    private int refundStatus;
    private int orderPlatformType;
    private String guiderId;
    private String guiderName;
    private String storeName;
    private String tmallShopId;
    private String tmallShopName;
    /**
     * Each of these switches is false unless the reply sets it. Nothing here makes them exclusive,
     * so several can be true at once.
     */
    private boolean cashOnDelivery;
    private boolean enabledReturnBack;
    private boolean integralOrder;
    private boolean scanPurchaseOrder;
    private boolean excessPayment;
    private boolean preSaleOrder;
    private boolean storePicked;
    private boolean isTakeAwayOrder;
    private boolean cityOnDelivery;
    private boolean orderCancleByPayAccountFail;
    private String isOrderCancleByPayAccountFailTips;
    private boolean isEnableRefund;
    private boolean isEnableReturnGoods;
    private boolean hasUseCoupon;
    private int cityDeliveryStatus;
    private String cityDeliveryStatusTip;
    /**
     * groupDetailId alone decides isGroupOrder below; groupStatus, groupEndTime and surplusNum are
     * not consulted.
     */
    private int groupDetailId;
    private String groupStatus;
    private String groupEndTime;
    private int surplusNum;
    /**
     * Money values stay as the text received. Only fullReduceMoney has a numeric getter, and
     * totalTariffAmount is already a double.
     */
    private String payment;
    private String productAmount;
    private String couponValue;
    private int couponType;
    private String fullReduceMoney;
    private String transportAmount;
    private double totalTariffAmount;
    private int integralOrderNum;
    private String accountAmountTips;
    private String extraAmountTips;
    private String integralReduceAmountTips;
    private String cashOnDeliveryTips;
    private String buyerMessage;
    private String cancleRemark;
    private String orderExplain;
    private String cardNo;
    private String customerSevicePhone;
    private String expectGift;
    /**
     * All times are kept as text; nothing in this class parses or compares them.
     */
    private String createDate;
    private String sendTime;
    private String serverTime;
    private String endPayTime;
    private String pickedUpTime;
    private String expectDeliverGoodsTime;
    private String expectReciveOrderTimeTips;
    private int totalItemNum;
    /**
     * itemList is an array and multiPackageList a List. Both stay null unless set, and asRow
     * copies them rather than sharing them.
     */
    private OrderGoodsBean[] itemList;
    private List<PackageBean> multiPackageList;
    private String pickUpCode;
    private String receiverName;
    private String receiverMobile;
    private String provinceName;
    private String cityName;
    private String regionName;
    private String detailAdress;

    public String getTid() {
        return tid;
    }

    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getStatus() {
        return status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTaobaoTradeId(String taobaoTradeId) {
        this.taobaoTradeId = taobaoTradeId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getOrderPlatformType() {
        return orderPlatformType;
    }

    public String getGuiderId() {
        return guiderId;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public boolean isCashOnDelivery() {
        return cashOnDelivery;
    }

    public boolean isEnabledReturnBack() {
        return enabledReturnBack;
    }

    public boolean isIntegralOrder() {
        return integralOrder;
    }

    public boolean isScanPurchaseOrder() {
        return scanPurchaseOrder;
    }

    public boolean isExcessPayment() {
        return excessPayment;
    }

    public boolean isPreSaleOrder() {
        return preSaleOrder;
    }

    public boolean isStorePicked() {
        return storePicked;
    }

    public boolean getIsTakeAwayOrder() {
        return isTakeAwayOrder;
    }

    public boolean isCityOnDelivery() {
        return cityOnDelivery;
    }

    public boolean isOrderCancleByPayAccountFail() {
        return orderCancleByPayAccountFail;
    }

    public String getIsOrderCancleByPayAccountFailTips() {
        return isOrderCancleByPayAccountFailTips;
    }

    public boolean getIsEnableRefund() {
        return isEnableRefund;
    }

    public boolean getIsEnableReturnGoods() {
        return isEnableReturnGoods;
    }

    public boolean hasUseCoupon() {
        return hasUseCoupon;
    }

    public int getCityDeliveryStatus() {
        return cityDeliveryStatus;
    }

    public String getCityDeliveryStatusTip() {
        return cityDeliveryStatusTip;
    }

    public int getGroupDetailId() {
        return groupDetailId;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public String getPayment() {
        return payment;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getFullReduceMoney() {
        return fullReduceMoney;
    }

    public String getTransportAmount() {
        return transportAmount;
    }

    public double getTotalTariffAmount() {
        return totalTariffAmount;
    }

    public int getIntegralOrderNum() {
        return integralOrderNum;
    }

    public String getAccountAmountTips() {
        return accountAmountTips;
    }

    public String getExtraAmountTips() {
        return extraAmountTips;
    }

    public String getIntegralReduceAmountTips() {
        return integralReduceAmountTips;
    }

    public String getCashOnDeliveryTips() {
        return cashOnDeliveryTips;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public String getCancleRemark() {
        return cancleRemark;
    }

    public String getOrderExplain() {
        return orderExplain;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCustomerSevicePhone() {
        return customerSevicePhone;
    }

    public String getExpectGift() {
        return expectGift;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getEndPayTime() {
        return endPayTime;
    }

    public String getPickedUpTime() {
        return pickedUpTime;
    }

    public String getExpectDeliverGoodsTime() {
        return expectDeliverGoodsTime;
    }

    public String getExpectReciveOrderTimeTips() {
        return expectReciveOrderTimeTips;
    }

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public OrderGoodsBean[] getItemList() {
        return itemList;
    }

    public List<PackageBean> getMultiPackageList() {
        return multiPackageList;
    }

    /**
     * 1 to pay, 2 cancelled, 3 to send, 5 sent, 10 in customs, 11 forming a group, 12 partly sent.
     */
    private int orderStatus;
    /**
     * In a list, the order's rows: 1 head, 2 goods, 3 foot.
     */
    private transient int itemType;
    /**
     * Marks the goods row that is the last of its order. Only asRow sets it, and because it is
     * transient it is not carried by serialisation.
     */
    private transient boolean lastGoodsInList;

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * The text must be an integer: Integer.parseInt turns "5" into 5 but throws
     * NumberFormatException on null or on text such as "1a".
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = Integer.parseInt(orderStatus);
    }

    public String getPickUpCode() {
        return pickUpCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getDetailAdress() {
        return detailAdress;
    }

    /**
     * Converts the text with NumberUtil.parseDouble, so "12.50" gives 12.5.
     */
    public double getFullReduceMoneyInDouble() {
        return NumberUtil.parseDouble(fullReduceMoney);
    }

    /**
     * True for any positive groupDetailId, such as 57. It is false for 0, which is the value when
     * the reply has none, and for any negative value.
     */
    public boolean isGroupOrder() {
        return groupDetailId > 0;
    }

    /**
     * A multi-type list adapter calls this to pick the row layout. An order not made by asRow
     * reports 0, the default of the transient field.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isLastGoodsInList() {
        return lastGoodsInList;
    }

    /**
     * The order as the row of the given type in a list.
     */
    OrderBean asRow(int itemType, boolean lastGoodsInList) {
        // The JSON round trip gives a deep copy: itemList and multiPackageList become new objects,
        // so editing a row leaves the source order alone. itemType and lastGoodsInList are
        // transient and so do not travel through the copy, which is why the next two lines set
        // them. For example, asRow(1, false) gives a head row, asRow(2, true) the last goods row
        // and asRow(3, false) the foot row.
        OrderBean row = GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(this), OrderBean.class);
        row.itemType = itemType;
        row.lastGoodsInList = lastGoodsInList;
        return row;
    }

    /**
     * A parcel of a shipped order.
     */
    public static class PackageBean implements Serializable {
        /**
         * Serializable because an OrderBean that holds packages in multiPackageList needs its
         * elements to be serialisable for Java serialisation to succeed.
         */
        private String packageId;

        public String getPackageId() {
            return packageId;
        }
    }
}
