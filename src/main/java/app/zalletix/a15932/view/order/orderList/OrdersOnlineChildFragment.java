/*
 * Shows the customer's online orders for one data type in a list with pull-to-refresh and
 * load-more. The type is set through newInstance and sent to the presenter with every query.
 * Refresh and load-more follow the same path as the offline list, ending in showOrderList, which
 * replaces or appends rows. A tap on a row opens the order detail by tid. Taps on the two row
 * buttons either start the confirm-receipt dialog or run actionBtnClick, which picks one action
 * from the order's state.
 */
package app.zalletix.a15932.view.order.orderList;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.base.LdyBaseMvpFragment;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.evaluate.OrderEvaluateBean;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.model.javabean.order.OrderGoodsBean;
import app.zalletix.a15932.model.javabean.order.OrderListBean;
import app.zalletix.a15932.model.javabean.order.OrderOffLineListBean;
import app.zalletix.a15932.presenter.order.OrderStatusHelper;
import app.zalletix.a15932.presenter.order.OrdersListContract;
import app.zalletix.a15932.presenter.order.OrdersListPresenter;
import app.zalletix.a15932.view.evaluate.EvaluateDetailActivity;
import app.zalletix.a15932.view.order.offlineOrder.OfflineOrderShower;
import app.zalletix.a15932.view.order.orderDetail.OrderConfirmReceiveShower;
import app.zalletix.a15932.view.order.orderDetail.VerificationCodeDialog;
import app.zalletix.view.pay.PayNewActivity;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.utils.ResourceUtils;
import com.umeng.analytics.MobclickAgent;

public class OrdersOnlineChildFragment extends LdyBaseMvpFragment<OrdersListContract.View, OrdersListPresenter> implements OrdersListContract.View {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private int mDataType;
    private OrdersOnlineAdapter mAdapter;
    private OrderConfirmReceiveShower receiveShower;

    /**
     * The type is kept in the fragment arguments under "dataType" and read back in
     * onViewCreatedMvp, so it must be created through this method.
     */
    public static OrdersOnlineChildFragment newInstance(int dataType) {
        OrdersOnlineChildFragment fragment = new OrdersOnlineChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public OrdersListPresenter createPresenter() {
        return new OrdersListPresenter(mContext);
    }

    @Override
    protected void onViewCreatedMvp() {
        // getArguments is dereferenced directly, so a fragment built without newInstance fails
        // here.
        mDataType = getArguments().getInt("dataType");
        initViews();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_orders_online_child;
    }

    @Override
    protected void lazyLoadData() {
        // This refresh runs the OnRefreshListener, so the first load always goes through
        // queryData(true).
        mRefreshLayout.autoRefresh();
    }

    private void initViews() {
        MaterialHeader header = new MaterialHeader(mContext);
        header.setColorSchemeColors(ResourceUtils.getColor(R.color.main_color));
        header.setShowBezierWave(false);

        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // Taps on the list are blocked while refreshing, and the list itself does not slide with
        // the header.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryData(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter has no rows until the first showOrderList reply arrives.
        mAdapter = new OrdersOnlineAdapter(null);
        mAdapter.openLoadAnimation();

        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_view_custom_default, null);
        ((ImageView) view.findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_article);
        ((TextView) view.findViewById(R.id.empty_view_tv)).setText("您还没有相关订单");
        mAdapter.setEmptyView(view);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The pull gesture stays off until showOrderList runs. This keeps a page-one
                // refresh from overlapping a later-page load.
                mRefreshLayout.setEnableRefresh(false);
                queryData(false);
            }
        }, mRecyclerView);

        // Only the confirm-receipt and action button ids are handled; other child clicks are
        // ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderBean order = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.order_bill_confirm_receiver_btn:
                        showReceiveDialog(order);
                        break;
                    case R.id.item_order_bill_action_btn:
                        actionBtnClick(order);
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row, whether head, goods or foot, is an OrderBean, so a tap on any part of
                // an order opens the same detail by tid.
                OrderBean order = mAdapter.getData().get(position);
                OrderNavigator.startOrderDetail(getActivity(), order.getTid(), "");
            }
        });
    }

    /**
     * The branches are tried in order and only the first match acts, so the shipping-based
     * branches take priority over the status-number ones. For example, an order with a send time
     * that is neither store-picked nor a scan purchase opens logistics even when its status is 1.
     * An order matching no branch does nothing.
     */
    private void actionBtnClick(OrderBean order) {
        int status = order.getOrderStatus();

        // The status text from OrderStatusHelper is compared with the literal "待发货"; store-picked
        // orders in that state open OfflineOrderShower.
        if ("待发货".equals(OrderStatusHelper.getStatusText(order)) && order.isStorePicked()) {
            new OfflineOrderShower(getContext()).show(order);
        } else if (!TextUtil.isEmpty(order.getSendTime()) && !order.isStorePicked() && !order.isScanPurchaseOrder()) {
            // With no package list, or an empty one, logistics is opened for the whole order by
            // tid. Otherwise, the package ids are collected in list order and opened together.
            if (order.getMultiPackageList() == null || order.getMultiPackageList().size() == 0) {
                OrderNavigator.startLogistics(getActivity(), order.getTid());
            } else {
                String[] packageIds = new String[order.getMultiPackageList().size()];
                for (int i = 0; i < order.getMultiPackageList().size(); i++) {
                    packageIds[i] = order.getMultiPackageList().get(i).getPackageId();
                }
                OrderNavigator.startMultiPackageLogistics(getActivity(), packageIds, order.getTid());
            }
        } else if (status == 1) {
            // Records the Umeng event before PayNewActivity starts, with the full order passed
            // under "model_order".
            MobclickAgent.onEvent(getContext(), "memberPayOrderEvent");
            Intent intent = new Intent();
            intent.putExtra("model_order", order);
            intent.setClass(getContext(), PayNewActivity.class);
            startActivity(intent);
        } else if (status == 3 && order.isScanPurchaseOrder()) {
            // Scan-purchase orders with status 3 get a verification-code dialog for their tid.
            VerificationCodeDialog dialog = new VerificationCodeDialog(getContext());
            dialog.showWithOrderId(order.getTid());
        } else if (status == 5 && order.isScanPurchaseOrder()) {
            Intent intent = new Intent(getContext(), EvaluateDetailActivity.class);
            // Only the first goods item is turned into the evaluation, so the order needs a
            // non-empty item array here.
            OrderGoodsBean orderGoodsBean = order.getItemList()[0];
            OrderEvaluateBean evaluateBean = new OrderEvaluateBean();
            evaluateBean.setPicPath(orderGoodsBean.getPicPath());
            evaluateBean.setTitle(orderGoodsBean.getTitle());
            evaluateBean.setLocalItemId(orderGoodsBean.getLocalItemId());
            evaluateBean.setItemOrderId(orderGoodsBean.getItemOrderId());
            // The numeric store id is turned into a String by concatenating it with "".
            evaluateBean.setStoreId("" + orderGoodsBean.getStoreId());
            evaluateBean.setSku(orderGoodsBean.getProductSKU());
            intent.putExtra("orderEvaluate", evaluateBean);
            getContext().startActivity(intent);
        }
    }

    private void queryData(boolean isRefresh) {
        // mDataType filters the query, and the customer id requires AppSession.customer to be set.
        getPresenter().getCustomerAllOrderList(isRefresh, AppSession.customer.getCustomerId(), mDataType, "0");
    }

    /**
     * receiveShower is created on first use only.
     */
    private void showReceiveDialog(final OrderBean order) {
        // Built once and reused. The listener holds no order: the dialog hands back the order's tid
        // with the confirm.
        if (receiveShower == null) {
            receiveShower = new OrderConfirmReceiveShower(getActivity());
            receiveShower.setOnConfirmListener(new OrderConfirmReceiveShower.OnConfirmListener() {
                @Override
                public void onConfirm(String tid) {

                    // The login check runs when the user confirms, not when the dialog opens. If
                    // the user is no longer logged in, nothing is sent.
                    if (AppSession.isLogin()) {
                        getPresenter().submitOrderConfirmReceipt("" + AppSession.customer.getCustomerId(), tid);
                    }
                }
            });
        }
        // Each call reuses the same shower for the order that was tapped.
        receiveShower.showConfirmDialog(order);
    }

    @Override
    public void showOrderList(boolean isRefresh, OrderListBean orderLisInfo) {
        // Runs for every reply: it undoes the load-more lock and stops the refresh spinner before
        // the data is looked at.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        if (orderLisInfo != null && !CollectionUtils.isEmpty(orderLisInfo.getOrderList())) {
            if (isRefresh) {
                // expandMore supplies the row list; a refresh swaps it in, while load-more appends
                // it.
                mAdapter.setNewData(orderLisInfo.expandMore());
            } else {
                mAdapter.addData(orderLisInfo.expandMore());
            }
            // The base-class checkLoadMore gets the adapter, the server total and the presenter's
            // page size, after the new rows are in place.
            checkLoadMore(isRefresh, mAdapter, orderLisInfo.getTotal(), getPresenter().getPageSize());
        } else {
            // A refresh clears the rows; an empty later page keeps what is shown and ends the list.
            if (isRefresh) {
                mAdapter.setNewData(null);
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showStoreOrderList(boolean isRefresh, OrderOffLineListBean orderLisInfo) {

    }
}
