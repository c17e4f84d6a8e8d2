package app.zalletix.view.customer.mine;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import app.zalletix.a15932.model.javabean.customer.NewCustomerMineInfoBean;

/**
 * The member centre: the customer's figures.
 */
public interface MeContract {

    interface View extends MvpView {
        /**
         * @param fromNet the figures come from the server, not the cache
         */
        void bindMineInfo(NewCustomerMineInfoBean customerInfo, boolean fromNet);

        void showLoadingView();

        void dismissRequestLoading();
    }
}
