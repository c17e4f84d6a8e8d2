/*
 * Declares loading a paid service's success info by order id. The Work call reports through a
 * StandardCallback, and the View shows the resulting bean.
 */
package app.zalletix.a15932.contract.storeService;

import app.zalletix.a15932.model.javabean.storeService.ServiceSuccessInfoBean;

import com.u1city.module.common.StandardCallback;

public class ServiceSubscribeSuccessContract {
    public interface View {
        void showServiceInfo(ServiceSuccessInfoBean data);
    }

    public interface Presenter {
        void getPayServiceSuccessInfo(String orderId);
    }

    public interface Work {
        void getPayServiceSuccessInfo(String orderId, StandardCallback callback);
    }

}
