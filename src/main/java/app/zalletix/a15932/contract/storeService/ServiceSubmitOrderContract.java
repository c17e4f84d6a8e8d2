/*
 * Declares the service order submission contract. The View shows the loading state, the service
 * person list, the order result and a pre-order check result. The Presenter loads persons, submits
 * the order and runs the order check. Each Work call takes a StandardCallback for the reply.
 */
package app.zalletix.a15932.contract.storeService;

import app.zalletix.a15932.model.javabean.storeService.ServiceOrderBean;
import app.zalletix.a15932.model.javabean.storeService.ServiceOrderCheckBean;
import app.zalletix.a15932.model.javabean.storeService.ServicePersonLisBean;

import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

public class ServiceSubmitOrderContract {
    /**
     * Some failures get their own method, each receiving the reply: too few people, already reserved,
     * waiting for payment, and store switch.
     */
    public interface View {
        void startLoading();

        void stopLoading();

        void showServicePersonList(ServicePersonLisBean data);

        void submitOrderSuccess(ServiceOrderBean data);

        void submitOrderFail();

        void showPeopleNumNotEnough(JsonResult data);

        void showPeopleAlreadyReserve(JsonResult data);

        void subscribeResult(ServiceOrderCheckBean data);

        void showWaitPayDialog(JsonResult data);

        void showSwitchShop(JsonResult data);
    }

    public interface Presenter {

        /**
         * Work's version names the last two strings time and subscribeFlag rather than date and
         * timeSlotIds, so match them by position.
         */
        void getServicePersonList(String storeId, String itemId, String customerId, String date, String timeSlotIds);

        void submitOrder(String token, String msgType, String pv, String storeId, String itemId, String customerId, String rechargeFlag,
                         String appointmentTime, String salerId, String shareGuide, String isTimeCard);

        /**
         * Argument order differs from Work's check, which starts with itemId and ends with
         * checkType and subscribeFlag. All of them are strings, so a mismatched order still
         * compiles.
         */
        void submitServiceOrderCheck(String checkType, String subscribeFlag, String storeId, String itemId, String customerId, String salerId);
    }

    public interface Work {
        void getServicePersonList(String storeId, String itemId, String customerId, String time, String subscribeFlag, StandardCallback callback);

        void submitOrder(String token, String msgType, String pv, String storeId, String itemId, String customerId, String rechargeFlag,
                         String appointmentTime, String salerId, String shareGuide, String isTimeCard, StandardCallback callback);

        void submitServiceOrderCheck(String itemId, String storeId, String customerId, String salerId, String checkType, String subscribeFlag, StandardCallback callback);
    }

}
