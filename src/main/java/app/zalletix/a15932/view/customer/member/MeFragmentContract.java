/*
 * Contract for the member centre screen, whose view receives the customer's mine-info bean to
 * display.
 */
package app.zalletix.a15932.view.customer.member;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import app.zalletix.a15932.model.javabean.customer.NewCustomerMineInfoBean;

/**
 * The member centre: the customer's figures.
 */
public interface MeFragmentContract {

    interface View extends MvpView {
        void loadMineInfo(NewCustomerMineInfoBean newCustomerMineInfo);
    }
}
