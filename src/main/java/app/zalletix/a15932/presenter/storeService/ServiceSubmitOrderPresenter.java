/*
 * Handles a service booking's order and the two calls around it: the staff free for a slot, and
 * the check of the booking. submitOrder drives the view's loading state itself: loading starts
 * before the request, and each of its three callbacks stops it before reporting success, a coded
 * refusal or a plain failure. The other two calls show their parsed result on success and ignore
 * transport errors, leaving refusals to StandardCallback.
 */
package app.zalletix.a15932.presenter.storeService;

import android.content.Context;
import android.widget.Toast;

import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.contract.storeService.ServiceSubmitOrderContract;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.storeService.ServiceOrderBean;
import app.zalletix.a15932.model.javabean.storeService.ServiceOrderCheckBean;
import app.zalletix.a15932.model.javabean.storeService.ServicePersonLisBean;

/**
 * A booking's order: its staff, their check, and the order itself with the server's refusals
 * (006 another store, 007 a chosen staff booked, 008 too few staff free, 009 an order to pay).
 */
public class ServiceSubmitOrderPresenter {
    private final Context context;
    private final ServiceSubmitOrderContract.View view;

    public ServiceSubmitOrderPresenter(Context context, ServiceSubmitOrderContract.View view) {
        this.context = context;
        this.view = view;
    }

    public void submitOrder(String customerId, String serviceId, String skuId, String itemNum, String date, String time, String mobile, String memo,
                            String storeId, String personNos, String name) {
        // Started here and stopped in onSuccess, onFailure and onError alike, so every callback
        // path closes it.
        view.startLoading();
        ApiClient.getInstance().submitServiceOrder(customerId, serviceId, skuId, itemNum, date, time, mobile, memo, storeId, personNos, name,
                new StandardCallback(context, false) {
                    @Override
                    public void onSuccess(JsonResult result) {
                        view.stopLoading();
                        view.submitOrderSuccess(GsonHelper.getInstance().fromJson(result.getResult(), ServiceOrderBean.class));
                    }

                    @Override
                    public void onFailure(JsonResult result) {
                        view.stopLoading();
                        // Each code is compared with the constant first, so a null code falls
                        // through to the generic branch instead of throwing.
                        if ("006".equals(result.getCode())) {
                            view.showSwitchShop(result);
                        } else if ("007".equals(result.getCode())) {
                            view.showPeopleAlreadyReserve(result);
                        } else if ("008".equals(result.getCode())) {
                            view.showPeopleNumNotEnough(result);
                        } else if ("009".equals(result.getCode())) {
                            view.showWaitPayDialog(result);
                        } else {
                            // Any other refusal shows the server's message as a short toast and
                            // then reports the failure.
                            Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                            view.submitOrderFail();
                        }
                    }

                    @Override
                    public void onError(int errorType) {
                        // A transport error reports failure with no toast, since there is no
                        // server result to take a message from.
                        view.stopLoading();
                        view.submitOrderFail();
                    }
                });
    }

    public void getServicePersonList(String serviceId, String skuId, String itemNum, String date, String time) {
        // Staff for a slot, parsed as ServicePersonLisBean; a transport error leaves the view as
        // it is.
        ApiClient.getInstance().getServicePersonList(serviceId, skuId, itemNum, date, time, new StandardCallback(context) {
            @Override
            public void onSuccess(JsonResult result) {
                view.showServicePersonList(GsonHelper.getInstance().fromJson(result.getResult(), ServicePersonLisBean.class));
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    /**
     * @param personNos the staff chosen, a JSON array of their numbers
     */
    public void submitServiceOrderCheck(String serviceId, String skuId, String itemNum, String date, String time, String personNos) {
        // The customer comes from AppSession rather than a parameter, turned into text with
        // String.valueOf. Unlike the booking screen's check, no loading state is shown and
        // refusals are not overridden.
        ApiClient.getInstance().submitServiceOrderCheck(String.valueOf(AppSession.getCustomerId()), serviceId, skuId, itemNum, date, time, personNos,
                new StandardCallback(context) {
                    @Override
                    public void onSuccess(JsonResult result) {
                        view.subscribeResult(GsonHelper.getInstance().fromJson(result.getResult(), ServiceOrderCheckBean.class));
                    }

                    @Override
                    public void onError(int errorType) {
                    }
                });
    }
}
