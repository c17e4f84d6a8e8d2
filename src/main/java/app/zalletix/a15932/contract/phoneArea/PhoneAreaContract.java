/*
 * Splits loading phone areas by token into a presenter request, a worker call that takes a
 * StandardCallback, and a view with success and failure outcomes.
 */
package app.zalletix.a15932.contract.phoneArea;

import app.zalletix.a15932.model.javabean.PhoneAreaCodeBean;

import com.u1city.module.common.StandardCallback;

public class PhoneAreaContract {
    public interface View {
        void getPhoneAreaSuccess(PhoneAreaCodeBean data);

        void getPhoneAreaFail();
    }

    public interface Presenter {
        void getPhoneArea(String token);
    }

    public interface Work {
        void getPhoneArea(String token, StandardCallback callback);
    }
}
