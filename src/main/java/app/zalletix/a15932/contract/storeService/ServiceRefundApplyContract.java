/*
 * Declares the service refund contract. Refund info is loaded by order id or by money id, and a
 * refund is either applied for or modified by money id. Each Presenter method takes the same
 * arguments as its Work counterpart, without the callback.
 */
package app.zalletix.a15932.contract.storeService;

import app.zalletix.a15932.model.javabean.storeService.ServiceRefundInfoBean;

import com.u1city.module.common.StandardCallback;

public class ServiceRefundApplyContract {
    public interface View {
        void submitRefundSuccess();

        void showRefundInfo(ServiceRefundInfoBean data);
    }

    public interface Work {
        void getServiceRefundInfoByOrderId(String orderId, String customerId, StandardCallback callback);

        /**
         * Apply is the only refund call that carries a message type and a store id.
         */
        void submitApplyServiceRefund(String orderId, String itemId, String reasonId, String customerId, String refundId, String refundRecord, String refundNote, String msgType, String storeId, StandardCallback callback);

        void getServiceRefundInfoByMoneyId(String moneyId,StandardCallback callback);

        /**
         * Carries the same fields as apply plus a leading money id, but no message type or store
         * id.
         */
        void submitModifyServiceRefund(String moneyId,String orderId,String itemId,String reasonId,String customerId,String refundId,String refundRecord,String refundNote,StandardCallback callback);
    }

    public interface Presenter {
        void getServiceRefundInfoByOrderId(String orderId, String customerId);

        void submitApplyServiceRefund(String orderId, String itemId, String reasonId, String customerId, String refundId, String refundRecord, String refundNote, String msgType, String storeId);

        void getServiceRefundInfoByMoneyId(String moneyId);

        void submitModifyServiceRefund(String moneyId,String orderId, String itemId, String reasonId, String customerId, String refundId, String refundRecord, String refundNote);
    }

}
