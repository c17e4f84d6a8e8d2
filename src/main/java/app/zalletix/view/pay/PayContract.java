package app.zalletix.view.pay;

import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.module.common.JsonResult;

import app.zalletix.model.javabean.pay.BusinessPayMethodBean;
import app.zalletix.model.javabean.pay.WaitPayInfoBean;

/**
 * What the order pay calls hand back to the pay screen.
 */
public interface PayContract {

    interface PayView extends MvpView {
        void onGetPayMethodSuccess(BusinessPayMethodBean result);

        void onGetWaitPayInfoSuccess(WaitPayInfoBean result);

        void onOrderCheckFail(JsonResult result);

        void onPayFinish();

        void onResultMessage(String result);

        void onRequestFail(JsonResult result);

        /**
         * The order checked after a payment: 1 still unpaid, 0 paid.
         */
        void onPayResult(int type);

        void onBackHome();

        void onSubmitPaySuccess(int bizType, JsonResult result);

        void onSubmitPayFail(int bizType, JsonResult result);

        void setPayEnabled(boolean enable);
    }
}
