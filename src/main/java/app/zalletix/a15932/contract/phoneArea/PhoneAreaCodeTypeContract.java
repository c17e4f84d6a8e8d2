/*
 * Declares view, presenter and worker interfaces for loading phone area code types by token. Only
 * the worker takes the StandardCallback that carries the reply.
 */
package app.zalletix.a15932.contract.phoneArea;

import app.zalletix.a15932.model.javabean.PhoneAreaCodeTypeBean;

import com.u1city.module.common.StandardCallback;

public class PhoneAreaCodeTypeContract {
    public interface View {
        void getPhoneAreaCodeTypeSuccess(PhoneAreaCodeTypeBean data);

        void getPhoneAreaCodeTypeFail();
    }

    public interface Presenter {
        void getPhoneAreaCodeType(String token);
    }

    public interface Work {
        void getPhoneAreaCodeType(String token, StandardCallback callback);
    }
}
