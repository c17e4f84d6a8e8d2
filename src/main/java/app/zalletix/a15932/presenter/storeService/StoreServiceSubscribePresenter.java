/*
 * Drives the booking screen's requests, each answered on a StoreServiceSubscribeContract view: the
 * service's sku info, its bookable dates, the times of a date, the staff free at a time, and
 * finally the check of the chosen booking. Each success is parsed from the result JSON with
 * GsonHelper into its bean. Transport errors are ignored for the sku info and dates but reported
 * for times and staff. Only the final check shows a loading state, and every one of its callbacks
 * ends it.
 */
package app.zalletix.a15932.presenter.storeService;

import android.content.Context;

import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.contract.storeService.StoreServiceSubscribeContract;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.storeService.ReservationDateListBean;
import app.zalletix.a15932.model.javabean.storeService.ReservationTimeListBean;
import app.zalletix.a15932.model.javabean.storeService.ServiceOrderCheckBean;
import app.zalletix.a15932.model.javabean.storeService.ServicePersonLisBean;
import app.zalletix.a15932.model.javabean.storeService.ServiceSkuInfoBean;

/**
 * Booking a service: the service, its days, a day's times, the staff of a time, then the check of
 * the booking.
 */
public class StoreServiceSubscribePresenter {
    private final Context context;
    private final StoreServiceSubscribeContract.View view;

    public StoreServiceSubscribePresenter(Context context, StoreServiceSubscribeContract.View view) {
        this.context = context;
        this.view = view;
    }

    public void getServiceSkuInfo(String serviceId) {
        // Sku info and dates leave the view unchanged on a transport error, and neither overrides
        // onFailure.
        ApiClient.getInstance().getServiceSkuInfo(serviceId, new StandardCallback(context) {
            @Override
            public void onSuccess(JsonResult result) {
                view.showSkuInfo(GsonHelper.getInstance().fromJson(result.getResult(), ServiceSkuInfoBean.class));
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    public void getServiceReservationDateList(String serviceId) {
        ApiClient.getInstance().getReservationDates(serviceId, new StandardCallback(context) {
            @Override
            public void onSuccess(JsonResult result) {
                view.showDateList(GsonHelper.getInstance().fromJson(result.getResult(), ReservationDateListBean.class));
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    public void getServiceReservationTimeList(String serviceId, String date) {
        ApiClient.getInstance().getReservationTimes(serviceId, date, new StandardCallback(context) {
            @Override
            public void onSuccess(JsonResult result) {
                view.showTimeList(GsonHelper.getInstance().fromJson(result.getResult(), ReservationTimeListBean.class));
            }

            @Override
            public void onError(int errorType) {
                // Unlike the date list, a failed time request is reported to the view.
                view.getTimeError();
            }
        });
    }

    public void getServicePersonList(String serviceId, String date, String time) {
        // This is the same ApiClient call ServiceSubmitOrderPresenter makes. Here its skuId and
        // itemNum places hold the fixed "0" and "1" instead of a chosen sku and count.
        ApiClient.getInstance().getServicePersonList(serviceId, "0", "1", date, time, new StandardCallback(context) {
            @Override
            public void onSuccess(JsonResult result) {
                view.showServicePersonList(GsonHelper.getInstance().fromJson(result.getResult(), ServicePersonLisBean.class));
            }

            @Override
            public void onError(int errorType) {
                view.getServicePersonError();
            }
        });
    }

    /**
     * @param personNos the staff chosen, a JSON array of their numbers
     */
    public void submitServiceOrderCheck(String serviceId, String skuId, String itemNum, String date, String time, String personNos) {
        view.startLoading();
        // The customer comes from AppSession via String.valueOf. The callback is built with false
        // as StandardCallback's second argument, as the order submit's is, and it overrides
        // onFailure without calling super.
        ApiClient.getInstance().submitServiceOrderCheck(String.valueOf(AppSession.getCustomerId()), serviceId, skuId, itemNum, date, time, personNos,
                new StandardCallback(context, false) {
                    @Override
                    public void onSuccess(JsonResult result) {
                        view.stopLoading();
                        view.subscribeResult(GsonHelper.getInstance().fromJson(result.getResult(), ServiceOrderCheckBean.class));
                    }

                    @Override
                    public void onFailure(JsonResult result) {
                        // A refusal stops loading and hands the whole result to subscribeFail,
                        // code and message included.
                        view.stopLoading();
                        view.subscribeFail(result);
                    }

                    @Override
                    public void onError(int errorType) {
                        // A transport error only ends the loading state; the view gets no failure
                        // callback.
                        view.stopLoading();
                    }
                });
    }
}
