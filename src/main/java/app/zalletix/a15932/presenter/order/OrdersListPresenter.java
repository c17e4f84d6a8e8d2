/*
 * Loads the customer's online orders and store orders page by page, using the page index kept by
 * BaseMvpPresenter. A refresh resets the index before the request, and each successful page
 * advances it, so the next non-refresh call asks for the following page. Both list calls use the
 * same getPageIndex and increasePageIndex. The arguments of the last online-list call are kept so
 * that a confirmed receipt can reload that same list from its first page.
 */
package app.zalletix.a15932.presenter.order;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.model.javabean.order.OrderListBean;
import app.zalletix.a15932.model.javabean.order.OrderOffLineListBean;

/**
 * Pages through the customer's orders; a failed page shows nothing new. A receipt confirmed from
 * the list loads the list again.
 */
public class OrdersListPresenter extends BaseMvpPresenter<OrdersListContract.View> {
    /**
     * Set by getCustomerAllOrderList and read by submitOrderConfirmReceipt. Before any list call
     * they hold null, 0 and null.
     */
    private String customerId;
    private int dataType;
    private String orderType;

    public OrdersListPresenter(Context context) {
        super(context);
    }

    public void getCustomerAllOrderList(final boolean isRefresh, String customerId, int dataType, String orderType) {
        this.customerId = customerId;
        this.dataType = dataType;
        this.orderType = orderType;
        // Resetting before the request makes a refresh ask for the first page, whatever was loaded
        // before.
        if (isRefresh) {
            resetPageIndex();
        }
        ApiClient.getInstance().getCustomerAllOrderList(customerId, dataType, orderType, getPageIndex(), getPageSize(), new PageCallback() {
            @Override
            public void onSuccess(JsonResult result) {
                // The index moves only on success, so a page that fails is asked for again on the
                // next call.
                increasePageIndex();
                getView().showOrderList(isRefresh, GsonHelper.getInstance().fromJson(result.getResult(), OrderListBean.class));
            }

            @Override
            void showEmpty() {
                // Passing null with isRefresh lets the view tell a failed refresh apart from a
                // failed next page.
                getView().showOrderList(isRefresh, null);
            }
        });
    }

    /**
     * Unlike the online list, these arguments are not stored, so a confirmed receipt never reloads
     * this list.
     */
    public void getCustomerStoreOrderList(final boolean isRefresh, String customerId) {
        if (isRefresh) {
            resetPageIndex();
        }
        ApiClient.getInstance().getCustomerStoreOrderList(customerId, getPageIndex(), getPageSize(), new PageCallback() {
            @Override
            public void onSuccess(JsonResult result) {
                increasePageIndex();
                getView().showStoreOrderList(isRefresh, GsonHelper.getInstance().fromJson(result.getResult(), OrderOffLineListBean.class));
            }

            @Override
            void showEmpty() {
                getView().showStoreOrderList(isRefresh, null);
            }
        });
    }

    public void submitOrderConfirmReceipt(String customerId, String tid) {
        ApiClient.getInstance().submitOrderConfirmReceipt(customerId, tid, new StandardCallback(mContext) {
            @Override
            public void onSuccess(JsonResult result) {
                // Reloads with the stored arguments, not the customerId given to this method.
                // Passing true sends the index back to the first page.
                getCustomerAllOrderList(true, OrdersListPresenter.this.customerId, dataType, orderType);
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    /**
     * A page that fails shows as an empty one.
     */
    private abstract class PageCallback extends StandardCallback {

        PageCallback() {
            super(OrdersListPresenter.this.mContext);
        }

        abstract void showEmpty();

        @Override
        public void onFailure(JsonResult result) {
            // super runs first so StandardCallback handles the refusal as it normally does; the
            // view then gets its empty page.
            super.onFailure(result);
            showEmpty();
        }

        @Override
        public void onError(int errorType) {
            // There is no super call here, so a transport error only produces the empty page.
            showEmpty();
        }
    }
}
