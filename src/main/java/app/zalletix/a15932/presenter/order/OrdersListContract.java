package app.zalletix.a15932.presenter.order;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import app.zalletix.a15932.model.javabean.order.OrderListBean;
import app.zalletix.a15932.model.javabean.order.OrderOffLineListBean;

/**
 * The pages of the customer's orders that the order lists show.
 */
public interface OrdersListContract {

    interface View extends MvpView {
        void showOrderList(boolean isRefresh, OrderListBean orderLisInfo);

        void showStoreOrderList(boolean isRefresh, OrderOffLineListBean orderLisInfo);
    }
}
