/*
 * Declares the view side of the shopkeeper home screen, which receives either the parsed home data
 * or an error message.
 */
package app.zalletix.view.distribution.shopkeeperhome;

import com.u1city.androidframe.framework.mvp.base.MvpView;

/**
 * 导购主页MVP接口
 *
 */
public interface ShopkeeperHomeContract {

    interface ShopkeeperHomeView extends MvpView {

        void showHomeData(ShopkeeperHomeBean homeBean);

        void showError(String errorMessage);
    }
}
