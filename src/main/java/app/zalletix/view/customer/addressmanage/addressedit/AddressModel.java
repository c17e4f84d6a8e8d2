/*
 * Wraps the callback-based delivery-address save call in an Observable so the presenter can
 * subscribe to it and bind it to a lifecycle. The request starts on subscribe and sends the
 * current customer id together with the bean's fields. The callback result is then turned into
 * onNext followed by onCompleted, or into onError.
 */
package app.zalletix.view.customer.addressmanage.addressedit;

import android.content.Context;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.api.RequestHelper;
import app.zalletix.model.javabean.customer.AddressBean;

import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import rx.Observable;
import rx.Subscriber;

class AddressModel{

    private Context context;

    AddressModel(Context context){
        this.context = context;
    }

    public Observable<JsonResult> saveAddress(final AddressBean addressBean,
                                      final String addressType,
                                      final int fromType,
                                      final int addressSelected){
        return RequestHelper.create(context, new Observable.OnSubscribe<JsonResult>() {
            @Override
            public void call(final Subscriber<? super JsonResult> subscriber) {
                // The bean's values are read at subscribe time, so changes made to it before then
                // are sent; the real name is turned into text by concatenating it with an empty
                // string.
                ApiClient.getInstance()
                        .saveDeliveryAddress(String.valueOf(AppSession.getCustomerId()), addressBean.getProvinceName(), addressBean.getCityName(),
                                addressBean.getRegionName(), addressBean.getProvinceCode(), addressBean.getCityCode(),
                                addressBean.getRegionCode(), addressBean.getDetailAdress(), addressBean.getIsDefault(),
                                addressBean.getDeliveryId(), addressBean.getReceiverName(), addressBean.getReceiverMobile(),
                                addressBean.getRealName() + "", addressBean.getCardNo(), addressBean.getCardPositivePic(),
                                addressBean.getCardNativePic(), addressBean.getLocationAdress(), addressBean.getLongitude(),
                                addressBean.getLatitude(), addressType, fromType, addressSelected, new StandardCallback(context) {
                                    @Override
                                    public void onSuccess(JsonResult result) {
                                        // A success emits one result and then completes.
                                        subscriber.onNext(result);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                        // The error code is dropped, so every failure reaches the
                                        // presenter with the same fixed message, which showError
                                        // then shows as a toast.
                                        subscriber.onError(new Throwable("服务器开小差了"));
                                    }
                                });
            }
        });
    }
}
