package app.zalletix.a15932.presenter.order;

import android.text.TextUtils;

import com.u1city.androidframe.common.number.NumberUtil;

import app.zalletix.a15932.model.javabean.order.OrderBean;

/**
 * What an order's state means on the screens. Status: 1 to pay, 2 cancelled, 3 to send (to pick up
 * for a store pickup), 4 delivering cash on delivery, 5 sent, 6 received, 10 in customs, 11
 * forming a group, 12 partly sent.
 */
public class OrderStatusHelper {

    public static String getStatusText(OrderBean order) {
        switch (order.getOrderStatus()) {
            case 1:
                return "待付款";
            case 2:
                return "已取消";
            case 3:
                return "待发货";
            case 4:
                return "配送中";
            case 5:
                return "已发货";
            case 10:
                return "清关中";
            case 11:
                return "待成团";
            case 12:
                return "部分发货";
            default:
                return order.getStatus();
        }
    }

    /**
     * An order in a refund shows the server's own status text.
     */
    public static boolean useRawStatus(OrderBean order) {
        return order.getRefundStatus() != -1 && !TextUtils.isEmpty(order.getStatus());
    }

    public static boolean isWaitingForShipment(OrderBean order) {
        return order.getOrderStatus() == 3;
    }

    public static boolean isShipped(OrderBean order) {
        return order.getOrderStatus() == 5;
    }

    public static boolean isPickedUp(OrderBean order) {
        return order.isStorePicked() && isShipped(order) && !TextUtils.isEmpty(order.getPickedUpTime());
    }

    public static boolean isCityDelivering(OrderBean order) {
        return order.isCityOnDelivery() && isShipped(order) && order.getCityDeliveryStatus() == 1;
    }

    public static boolean showPickupTime(OrderBean order) {
        return isWaitingForShipment(order);
    }

    public static boolean showArriveTimeTips(OrderBean order) {
        return isWaitingForShipment(order) || isShipped(order);
    }

    public static boolean canConfirmReceipt(OrderBean order) {
        return isShipped(order) && !order.isStorePicked();
    }

    /**
     * A return is blocked while a refund of the order is under way.
     */
    public static boolean isReturnGoodsBlocked(OrderBean order) {
        return order.getRefundStatus() != -1;
    }

    /**
     * 1 when the order was paid from the customer's account (it has a money record), else 0.
     */
    public static int getRefundState(String moneyId) {
        return NumberUtil.parseInt(moneyId) > 0 ? 1 : 0;
    }

    public static String getCouponTypeText(int couponType) {
        switch (couponType) {
            case 1:
                return "代金券";
            case 2:
                return "折扣券";
            case 3:
                return "优惠券";
            default:
                return "优惠";
        }
    }
}
