/*
 * Loads a service's detail and sets whether the customer has collected it, reporting each outcome
 * to a ServiceDetailContract view. Both requests split their failures: a refusal goes through
 * onFailure and a transport error through onError. Apart from the detail's 005 refusal, each of
 * those paths ends in the view's fail callback.
 */
package app.zalletix.a15932.presenter.storeService;

import android.content.Context;

import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.contract.storeService.ServiceDetailContract;
import app.zalletix.a15932.model.javabean.storeService.ServiceDetailBean;

/**
 * A service's detail, and collecting it.
 */
public class StoreServiceDetailPresenter {
    private final Context context;
    private final ServiceDetailContract.View view;

    public StoreServiceDetailPresenter(Context context, ServiceDetailContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * A service of another store is refused (005): the customer is asked to switch stores.
     */
    public void getServiceDetailInfo(String customerId, String serviceId, String longitude, String latitude) {
        ApiClient.getInstance().getServiceDetailInfo(customerId, serviceId, longitude, latitude, new StandardCallback(context, false) {
            @Override
            public void onSuccess(JsonResult result) {
                view.showServiceDetailInfoSucess(GsonHelper.getInstance().fromJson(result.getResult(), ServiceDetailBean.class));
            }

            @Override
            public void onFailure(JsonResult result) {
                // Any other refusal code, or a null one, ends in the same failure as a transport
                // error.
                if ("005".equals(result.getCode())) {
                    view.showSwitchShop(result);
                } else {
                    view.showServiceDetailInfoFail();
                }
            }

            @Override
            public void onError(int errorType) {
                view.showServiceDetailInfoFail();
            }
        });
    }

    /**
     * @param collect "1" collect, "0" no longer
     */
    public void submitCollectState(String customerId, String serviceId, String collect) {
        // The collect flag is passed through as given; a success reports nothing but completion.
        ApiClient.getInstance().collectService(customerId, serviceId, collect, new StandardCallback(context) {
            @Override
            public void onSuccess(JsonResult result) {
                view.collectStateSuccess();
            }

            @Override
            public void onFailure(JsonResult result) {
                // StandardCallback's own handling of the refusal runs before the view hears of it;
                // onError has no base call and only tells the view.
                super.onFailure(result);
                view.collectStateFail();
            }

            @Override
            public void onError(int errorType) {
                view.collectStateFail();
            }
        });
    }
}
