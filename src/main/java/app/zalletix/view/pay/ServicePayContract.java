package app.zalletix.view.pay;

import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.module.common.JsonResult;

import app.zalletix.model.javabean.storeService.WaitPayServiceOrderInfoBean;

/**
 * What the service order pay calls hand back to the service pay screen.
 */
public interface ServicePayContract {

    interface ServicePayView extends MvpView {
        void onOrderInfoLoaded(WaitPayServiceOrderInfoBean orderBean);

        void onOrderInfoFail(JsonResult error);

        /**
         * The verify code call's reply, sent or refused.
         */
        void onVerifyCodeResult(JsonResult error);

        void onSubmitPaySuccess(int payMethodType, JsonResult paymentData);

        void onSubmitPayFail(int payMethodType, JsonResult paymentResult);

        /**
         * The order checked after a payment: 1 still unpaid, 3 paid.
         */
        void onPayResultChecked(int payStatus);
    }
}
