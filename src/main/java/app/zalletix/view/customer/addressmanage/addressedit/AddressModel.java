package app.zalletix.view.customer.addressmanage.addressedit;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.api.RequestHelper;
import app.zalletix.core.CustomerSession;
import app.zalletix.model.javabean.customer.AddressBean;

import com.u1city.module.http.ApiResponse;
import com.u1city.module.http.ResponseCallback;

import rx.Observable;
import rx.Subscriber;

/**
 * Turns the callback-based save call into an Observable for the presenter.
 */
class AddressModel{

    private Context context;

    AddressModel(Context context){
        this.context = context;
    }

    public Observable<ApiResponse> saveAddress(final AddressBean addressBean,
                                      final String addressType,
                                      final int fromType,
                                      final int addressSelected){
        // Each subscription sends a new save request. Nothing is sent until something subscribes.
        return RequestHelper.create(context, new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(final Subscriber<? super ApiResponse> subscriber) {
                ApiClient.getInstance()
                        .saveDeliveryAddress(String.valueOf(CustomerSession.getCustomerId()), addressBean.getProvinceName(), addressBean.getCityName(),
                                addressBean.getRegionName(), addressBean.getProvinceCode(), addressBean.getCityCode(),
                                addressBean.getRegionCode(), addressBean.getDetailAdress(), addressBean.getIsDefault(),
                                addressBean.getDeliveryId(), addressBean.getReceiverName(), addressBean.getReceiverMobile(),
                                addressBean.getRealName() + "", addressBean.getCardNo(), addressBean.getCardPositivePic(),
                                addressBean.getCardNativePic(), addressBean.getLocationAdress(), addressBean.getLongitude(),
                                addressBean.getLatitude(), addressType, fromType, addressSelected, new ResponseCallback(context) {
                                    @Override
                                    public void onSuccess(ApiResponse result) {
                                        // A success emits exactly one response and then completes.
                                        subscriber.onNext(result);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onFailure(int errorCode) {
                                        // The errorCode is dropped. Every failure reaches the view
                                        // with the same fixed message.
                                        subscriber.onError(new Throwable("服务器开小差了"));
                                    }
                                });
            }
        });
    }
}
