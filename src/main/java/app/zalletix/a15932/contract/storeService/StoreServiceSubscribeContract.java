/*
 * Declares the service booking contract, covering SKU info, reservation dates, time slots for a
 * date range, service persons and a pre-order check. The View has separate error callbacks for the
 * person and time loads. It receives the raw reply for a store switch and for a failed booking.
 * Every Work call takes a StandardCallback.
 */
package app.zalletix.a15932.contract.storeService;

import app.zalletix.a15932.model.javabean.storeService.ReservationDateListBean;
import app.zalletix.a15932.model.javabean.storeService.ReservationTimeListBean;
import app.zalletix.a15932.model.javabean.storeService.ServiceOrderCheckBean;
import app.zalletix.a15932.model.javabean.storeService.ServicePersonLisBean;
import app.zalletix.a15932.model.javabean.storeService.ServiceSkuInfoBean;

import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

public class StoreServiceSubscribeContract {
    public interface View {
        void showSkuInfo(ServiceSkuInfoBean data);

        void getServicePersonError();

        void getTimeError();

        void showDateList(ReservationDateListBean data);

        void showTimeList(ReservationTimeListBean data);

        void startLoading();

        void stopLoading();

        void showServicePersonList(ServicePersonLisBean data);

        void subscribeResult(ServiceOrderCheckBean data);

        void showSwitchShop(JsonResult data);

        void subscribeFail(JsonResult data);
    }

    public interface Presenter {

        /**
         * Work's counterpart names this id itemId.
         */
        void getServiceSkuInfo(String skuId);

        void getServiceReservationDateList(String msgType);

        /**
         * 获取预约时间列表
         *
         * @param startDateStr 起始日期，格式：2017-06-12
         * @param endDateStr   结束日期，格式：2017-06-18
         * @param skuId        商品ID
         * @param storeId      店铺ID
         */
        void getServiceReservationTimeList(String startDateStr, String endDateStr, String skuId, String storeId);

        /**
         * 获取服务人员列表
         *
         * @param skuId  商品ID
         * @param timeId 时间ID
         * @param time   预约时间，格式：2017-07-17
         * @param storeId
         * @param customerId
         */
        void getServicePersonList(String skuId, String timeId, String time, String storeId, String customerId);

        /**
         * Puts checkType and subscribeFlag first, while Work's check puts them last after itemId,
         * storeId, customerId and salerId. All are strings, so a swapped order still compiles.
         */
        void submitServiceOrderCheck(String checkType, String subscribeFlag, String storeId, String itemId, String customerId, String salerId);
    }

    public interface Work {
        void getServiceSkuInfo(String itemId, StandardCallback callback);

        void getServiceReservationDateList(String msgType, StandardCallback callback);

        void getServiceReservationTimeList(String startDateStr, String endDateStr, String itemId, String storeId, StandardCallback callback);

        /**
         * Argument order differs from the Presenter form, which passes skuId, timeId, time,
         * storeId and customerId. Here the store id comes first, a subscribeFalg takes the third
         * place, and time comes last.
         */
        void getServicePersonList(String storeId, String itemId, String subscribeFalg, String customerId, String time, StandardCallback callback);

        /**
         * Same argument order as the Work check in ServiceSubmitOrderContract.
         */
        void submitServiceOrderCheck(String itemId, String storeId, String customerId, String salerId, String checkType, String subscribeFlag, StandardCallback callback);

    }
}
