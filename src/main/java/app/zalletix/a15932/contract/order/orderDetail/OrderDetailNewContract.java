package app.zalletix.a15932.contract.order.orderDetail;

import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.model.javabean.order.RefundAccountBean;
import app.zalletix.a15932.sdk.IM.ContactInfo;

import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

/**
 * Groups the order detail screen's layers: View receives results, Presenter takes screen actions,
 * and Work issues requests with a callback as the last argument.
 */
public class OrderDetailNewContract {
    /**
     * Each method answers one Presenter request. Only cancelling reports both outcomes, through
     * its flag; the other requests report success only.
     */
    public interface View {
        /**
         * 取消订单结果
         *
         * @param isCancelSuccess true 取消成功 false 取消失败
         */
        void submitCancleResult(boolean isCancelSuccess);

        /**
         * 确认收货结果
         */
        void submitOrderConfirmReceiptSuccess();

        /**
         * 获取营业员信息
         */
        void getGuiderInfoSuccess(ContactInfo data);

        /**
         * 显示订单详情
         */
        void showOrderDetail(OrderBean data);

        /**
         * 获取线下码结果
         */
        void getScanPurchaseCodeSuccess(JsonResult data, boolean showDialog);

        /**
         * 显示订单超时弹窗
         */
        void showPayTimeOutDialog(String message, boolean finishPage);

        /**
         * 获取退款账号结果
         */
        void getNewCustomerRefundAccountSuccess(RefundAccountBean data);
    }

    /**
     * Presenter methods take no callback, so results reach the screen only through the View
     * methods.
     */
    public interface Presenter {

        /**
         * 提交订单取消请求
         *
         * @param cancelType 取消类型
         * @param orderCode  订单号
         */
        void submitCancleOrder(int cancelType, String orderCode);

        /**
         * 确认订单收货
         *
         * @param orderCode   订单号
         * @param customerId 会员ID
         */
        void submitOrderConfirmReceipt(String orderCode, String customerId);

        /**
         * 获取营业员详情
         *
         * @param guiderId   营业员id
         * @param customerId 会员ID
         * @param storeId    门店ID
         */
        void getGuiderInfoByGuiderId(String guiderId, String customerId, String storeId, String customerName);

        /**
         * 获取订单详情
         *
         * @param orderCode   订单号
         * @param customerId 会员ID
         */
        void getOrderDetailByOrderId(String orderCode, String customerId);

        /**
         * 获取订单取货码
         *
         * @param orderCode 订单号
         * @param isPay     是否支付
         */
        void getScanPurchaseCodeByOrderId(String orderCode, boolean isPay);

        /**
         * 获取退款账户账号信息
         *
         * @param customerId 会员ID
         * @param orderCode  订单号
         * @param storeId    门店ID
         * @param isRefund   是回退款还是修改退款账号
         */
        void getNewCustomerRefundAccount(String customerId, int isRefund, String orderCode, String storeId);
    }

    /**
     * Arguments differ from Presenter. submitCancleOrder takes a cancel cause instead of an order
     * code. submitOrderConfirmReceipt takes pluginId before orderCode. getOrderDetailByOrderId
     * takes guiderIdFrom where Presenter takes a member ID. For getNewCustomerRefundAccount,
     * isRefund is 1 to refund and 2 to modify the account.
     */
    public interface Work {
        /**
         * 取消订单
         *
         * @param type        取消类型
         * @param cancelCause 取消原因
         * @param callback    请求回调
         */
        void submitCancleOrder(int type, String cancelCause, StandardCallback callback);

        /**
         * 确认订单收获
         *
         * @param orderCode   订单号
         * @param pluginId 插件
         * @param callback    请求回调
         */
        void submitOrderConfirmReceipt(String pluginId, String orderCode, StandardCallback callback);

        /**
         * 获取营业员详情
         *
         * @param customerId 会员ID
         * @param guiderId   营业员id
         * @param storeId    门店ID
         * @param customerName 会员名称
         * @param callback   请求回调
         */
        void getGuiderInfoByGuiderId(String guiderId, String customerId, String storeId, String customerName, StandardCallback callback);

        /**
         * 获取订单详情
         *
         * @param orderCode    订单号
         * @param guiderIdFrom 营业员来源ID
         * @param callback     请求回调
         */
        void getOrderDetailByOrderId(String orderCode, String guiderIdFrom, StandardCallback callback);

        /**
         * 获取订单取货码
         *
         * @param orderCode  订单号
         * @param callback   请求回调
         */
        void getScanPurchaseCodeByOrderId(String orderCode, StandardCallback callback);

        /**
         * 获取退款账号里信息
         *
         * @param customerId 会员ID
         * @param orderCode  订单号
         * @param storeId    门店ID
         * @param isRefund   是回退款还是修改退款账号 1:退款 2:修改
         * @param callback   请求回调
         */
        void getNewCustomerRefundAccount(String customerId, int isRefund, String orderCode, String storeId, StandardCallback callback);
    }

}
