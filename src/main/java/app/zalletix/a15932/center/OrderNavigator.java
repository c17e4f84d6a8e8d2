package app.zalletix.a15932.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.model.javabean.order.OrderOffLineBean;
import app.zalletix.a15932.view.order.orderDetail.OrderDetailNewActivity;
import app.zalletix.a15932.view.MainActivity;
import app.zalletix.a15932.view.order.orderList.OrdersActivity;
import app.zalletix.a15932.view.productDetail.ProDetailActivity;
import app.zalletix.view.pay.PayNewActivity;
import app.zalletix.view.pay.ServicePayNewActivity;
import app.zalletix.a15932.view.H5.WebPageView;
import app.zalletix.a15932.view.homepage.TemplateActivity;
import app.zalletix.a15932.view.shoppingcart.ShoppingCartActivity;
import app.zalletix.a15932.view.storeService.StoreServiceDetailActivity;
import app.zalletix.a15932.view.storeService.StoreServiceSubscribeActivity;

/**
 * Where the order pages go: native screens, and the shop server's pages in the web screen.
 */
public class OrderNavigator {

    private static void openPage(Context context, String page) {
        context.startActivity(new Intent(context, WebPageView.class).putExtra(WebPageView.EXTRA_URL, AppSession.getBaseUrl() + page));
    }

    /**
     * @param from where the detail is opened from; the detail reads nothing of it
     */
    public static void startOrderDetail(Activity activity, String tid, String from) {
        activity.startActivity(new Intent(activity, OrderDetailNewActivity.class).putExtra("order_id", tid));
    }

    public static void toPay(Activity activity, OrderBean order) {
        activity.startActivity(new Intent(activity, PayNewActivity.class).putExtra("model_order", order));
    }

    /**
     * The detail of an order that a payment left behind.
     */
    public static void startOrderDetail(Activity activity, String tid, boolean fromPay, boolean fromRefund) {
        activity.startActivity(new Intent(activity, OrderDetailNewActivity.class).putExtra("order_id", tid)
                .putExtra("IS_FROM_REFUND_ORDER", fromRefund));
    }

    /**
     * The detail of an order a web page names.
     *
     * @param idType  1 when id is the order's id, 0 its number (the server knows an order by
     *                either)
     * @param fromPay opened after a payment; the detail reads nothing of it
     */
    public static void startOrderDetail(Activity activity, String id, int idType, boolean fromPay) {
        activity.startActivity(new Intent(activity, OrderDetailNewActivity.class).putExtra("order_id", id));
    }

    public static void startOrderList(Activity activity, int tab) {
        activity.startActivity(new Intent(activity, OrdersActivity.class).putExtra("EXTRA_ORDER_TAB_ID", tab));
    }

    public static void startHome(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Back to the main screen on its tab (0 home, 1 cart, 2 member centre).
     */
    public static void switchMainTab(BaseActivity activity, int tab) {
        showMainTab(activity, tab);
    }

    private static void showMainTab(Activity activity, int tab) {
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra(MainActivity.EXTRA_TAB, tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * The store's home: the main screen's home tab.
     */
    public static void startStoreHome(Activity activity, String businessId, String storeId) {
        showMainTab(activity, 0);
    }

    /**
     * The cart of a shop (tmallShopId: its business) and store.
     */
    public static void startTmallStore(Activity activity, String tmallShopId, String storeId) {
        activity.startActivity(new Intent(activity, ShoppingCartActivity.class).putExtra("businessId", tmallShopId).putExtra("storeId", storeId));
    }

    /**
     * A home page template; with a parent channel the parent's template shows.
     */
    public static void startTemplate(Context context, String templateId, String childTemplateId) {
        context.startActivity(new Intent(context, TemplateActivity.class).putExtra(TemplateActivity.EXTRA_TEMPLATE_ID, templateId));
    }

    /**
     * A package of goods: the shop server's promotion page.
     */
    public static void startPromotionPackage(Context context, int promotionId) {
        openPage(context, "promotion?promotionId=" + promotionId);
    }

    public static void startLakalaPay(Activity activity, String tradeId, String tid) {
        openPage(activity, "lakala?tradeNo=" + tradeId + "&tradeId=" + tid);
    }

    public static void startOnlineBankPay(Activity activity, String tradeId, String tid) {
        openPage(activity, "bank?tradeNo=" + tradeId + "&tradeId=" + tid);
    }

    public static void startUnionPay(Activity activity, String tradeId, String tid) {
        openPage(activity, "pay/unionForCustoms/pay?tradeNo=" + tradeId + "&tradeId=" + tid);
    }

    public static void startCashOnDeliveryResult(Activity activity, String tradeId, int type) {
        openPage(activity, "paySuccess?tradeNo=" + tradeId + "&cashOnDelivery=1");
    }

    /**
     * The page of a paid order (tradeNo: its number); the web screen hands it to the order's
     * detail.
     */
    public static void startOrderResult(Activity activity, String tradeNo, String tid) {
        openPage(activity, "paySuccess?tradeNo=" + tradeNo + "&tradeId=" + tid);
    }

    public static void openPaySuccess(Context context, String serviceOrderId) {
        openPage(context, "servicePaid?serviceOrderId=" + serviceOrderId);
    }

    public static void toCancelOrder(Activity activity, int type, OrderBean order) {
        openPage(activity, "cancelOrder?tid=" + order.getTid() + "&type=" + type);
    }

    public static void toRefund(Activity activity, int type, OrderBean order) {
        openPage(activity, "refund?tid=" + order.getTid() + "&type=" + type);
    }

    public static void toCompleteRefundInfo(Activity activity, int type, String moneyId, boolean fromRefund) {
        openPage(activity, "refundAccount?moneyId=" + moneyId + "&type=" + type);
    }

    public static void openGroupDetail(Activity activity, String groupDetailId, String groupStatus) {
        openPage(activity, "groupDetail?groupDetailId=" + groupDetailId + "&groupStatus=" + groupStatus);
    }

    public static void startLogistics(Activity activity, String tid) {
        openPage(activity, "logistics?tid=" + tid);
    }

    public static void startMultiPackageLogistics(Activity activity, String[] packageIds, String tid) {
        openPage(activity, "logistics?tid=" + tid + "&packageIds=" + TextUtils.join(",", packageIds));
    }

    public static void startOfflineOrderDetail(Activity activity, OrderOffLineBean order) {
        openPage(activity, "storeOrderDetail?storeOrderId=" + order.getStoreOrderId());
    }

    public static void openGoodsDetail(Context context, String itemId, String storeId) {
        context.startActivity(new Intent(context, ProDetailActivity.class).putExtra("itemId", itemId).putExtra("storeId", storeId));
    }

    public static void openService(Activity activity, String serviceId) {
        activity.startActivity(new Intent(activity, StoreServiceDetailActivity.class).putExtra("serverId", serviceId));
    }

    /**
     * Booking the service: its day, time and staff.
     */
    public static void openServiceOrder(Activity activity, String serviceId) {
        activity.startActivity(new Intent(activity, StoreServiceSubscribeActivity.class).putExtra("serviceId", serviceId));
    }

    /**
     * A service order with its deposit to pay (payMode 1) on the service pay screen; else its
     * detail.
     */
    public static void openOrderDetail(Activity activity, String orderId, String payMode) {
        if ("1".equals(payMode)) {
            activity.startActivity(new Intent(activity, ServicePayNewActivity.class).putExtra("OrderId", orderId).putExtra("PayMode", payMode));
        } else {
            openPage(activity, "serviceOrderDetail?orderId=" + orderId + "&payMode=" + payMode);
        }
    }

    /**
     * The customer's service orders.
     */
    public static void openOrderList(Activity activity) {
        openPage(activity, "serviceOrderList");
    }

    /**
     * The item at the customer's own store.
     */
    public static void openGoodsDetail(BaseActivity activity, String itemId) {
        activity.startActivity(new Intent(activity, ProDetailActivity.class).putExtra("itemId", itemId));
    }

    /**
     * Shows the cart's count on its badge, which hides for none.
     */
    public static void setCartCount(TextView badge, String count) {
        badge.setText(count);
        badge.setVisibility("0".equals(count) ? View.GONE : View.VISIBLE);
    }

    /**
     * @param status 1 the customer is in the group
     */
    public static void startGroupDetail(Activity activity, String groupDetailId, int status) {
        openPage(activity, "groupDetail?groupDetailId=" + groupDetailId + "&status=" + status);
    }

    public static void startGroupInvite(Activity activity, String groupDetailId, String surplusNum, String shareText, String storeId,
                                        String title, String picUrl) {
        openPage(activity, "groupInvite?groupDetailId=" + groupDetailId + "&surplusNum=" + surplusNum + "&storeId=" + storeId);
    }

    public static void startPromotion(Context context, String promotionId, String storeId) {
        openPage(context, "promotion?promotionId=" + promotionId + "&storeId=" + storeId);
    }

    public static void startBrandItems(BaseActivity activity, int brandId, int storeId) {
        openPage(activity, "brandItems?brandId=" + brandId + "&storeId=" + storeId);
    }

    public static void startSupplierZone(Context context, String supplierId, String storeId) {
        openPage(context, "supplierZone?supplierId=" + supplierId + "&storeId=" + storeId);
    }

    /**
     * The shop server's order centre, where a member code pays.
     */
    public static void openOrderCenter(Context context) {
        openPage(context, "orderCenter");
    }

    /**
     * The order of a super member's gift.
     */
    public static void openGiftOrder(Activity activity, String query) {
        openPage(activity, "giftOrder?" + query);
    }

    /**
     * The member code page, where it pays.
     */
    public static void openMemberCodePage(Context context) {
        openPage(context, "memberCode");
    }

    /**
     * Becoming (or staying) a super member.
     */
    public static void openSvipPage(Activity activity) {
        openPage(activity, "svip");
    }

    public static void openMyCard(Activity activity) {
        openPage(activity, "myCard");
    }

    /**
     * Becoming a guide of the business.
     */
    public static void openShopkeeperRecruit(Activity activity) {
        openPage(activity, "shopkeeperRecruit");
    }

    public static void openMyBargain(Activity activity) {
        openPage(activity, "myBargain");
    }

    /**
     * Inviting friends to become super members of the store.
     */
    public static void openSvipInvite(Activity activity, String storeId) {
        openPage(activity, "svipInvite?storeId=" + storeId);
    }

    public static void openCart(BaseActivity activity) {
        activity.startActivity(new Intent(activity, ShoppingCartActivity.class));
    }

    /**
     * The order check page of the shop server, for the query the cart built.
     */
    public static void openOrderCheck(Activity activity, String params) {
        openPage(activity, "pay/orderCheck?" + params);
    }
}
