/*
 * Declares the service detail contract: loading a service's info by SKU and customer, setting its
 * collected state, and showing a store-switch reply.
 */
package app.zalletix.a15932.contract.storeService;

import app.zalletix.a15932.model.javabean.storeService.ServiceDetailBean;

import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

public class ServiceDetailContract {
    public interface View {
        void showServiceDetailInfoSucess(ServiceDetailBean data);

        void showServiceDetailInfoFail();

        void collectStateSuccess();

        void collectStateFail();

        void showSwitchShop(JsonResult data);
    }

    public interface Presenter {
        void getServiceDetailInfo(String skuId, String customerId, String msgType, String pv);

        void submitCollectState(String skuId,String customerId,String token);
    }

    public interface Work {
        void getServiceDetailInfo(String skuId, String customerId, String msgType, String pv, StandardCallback callback);

        /**
         * Unlike the Presenter form, this takes an item id and a collect flag, and no token.
         */
        void submitCollectState(String itemId,String collectFlag,String customerId,StandardCallback callback);
    }
}
