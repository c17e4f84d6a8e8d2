/*
 * Shows the logged-in customer's in-store orders in a list with pull-to-refresh and load-more.
 * lazyLoadData starts an automatic refresh, whose listener calls queryData(true), while scrolling
 * to the end calls queryData(false). The presenter answers through showStoreOrderList, which
 * restores the refresh gesture, stops the spinner and either replaces or appends the expanded
 * rows. After a refresh that returns rows, the list header names the store taken from the first
 * order.
 */
package app.zalletix.a15932.view.order.orderList;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.base.LdyBaseMvpFragment;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.order.OrderListBean;
import app.zalletix.a15932.model.javabean.order.OrderOffLineBean;
import app.zalletix.a15932.model.javabean.order.OrderOffLineListBean;
import app.zalletix.a15932.presenter.order.OrdersListContract;
import app.zalletix.a15932.presenter.order.OrdersListPresenter;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.utils.ResourceUtils;

public class OrdersOfflineFragment extends LdyBaseMvpFragment<OrdersListContract.View, OrdersListPresenter> implements OrdersListContract.View {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private TextView noticeTv;
    private OrdersOfflineAdapter mAdapter;
    private View headView;

    @NonNull
    @Override
    public OrdersListPresenter createPresenter() {
        return new OrdersListPresenter(mContext);
    }

    @Override
    protected void onViewCreatedMvp() {
        initViews();
    }

    @Override
    protected int setLayoutResId() {
        // Uses the same layout as OrdersOnlineChildFragment; it must hold recycler_view and
        // refresh_layout for the binder.
        return R.layout.fragment_orders_online_child;
    }

    @Override
    protected void lazyLoadData() {
        // autoRefresh triggers the OnRefreshListener set in initViews, so the first page is loaded
        // through queryData(true).
        mRefreshLayout.autoRefresh();
    }

    private void initViews() {
        MaterialHeader header = new MaterialHeader(mContext);
        header.setColorSchemeColors(ResourceUtils.getColor(R.color.main_color));
        header.setShowBezierWave(false);

        mRefreshLayout.setRefreshHeader(header);
        // The list stays in place while the header animates, and it takes no touches until the
        // refresh ends.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryData(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no rows; every row arrives later through showStoreOrderList.
        mAdapter = new OrdersOfflineAdapter(null);
        mAdapter.openLoadAnimation();

        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_view_custom_default, null);
        ((ImageView) view.findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_article);
        ((TextView) view.findViewById(R.id.empty_view_tv)).setText("您还没有门店消费记录");
        // This view appears once the adapter's data is empty, for example after a refresh that
        // returns nothing and calls setNewData(null).
        mAdapter.setEmptyView(view);
        mRecyclerView.setAdapter(mAdapter);

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_off_line_order, null);
        noticeTv = (TextView) headView.findViewById(R.id.activity_orders_notice_tv);
        // The header is added once here. initHeadView later makes it visible and fills noticeTv.
        mAdapter.addHeaderView(headView);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off while a later page loads, so a page-one query
                // cannot overlap it. showStoreOrderList turns it back on whatever the result.
                mRefreshLayout.setEnableRefresh(false);
                queryData(false);
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list holds OrderOffLineBean rows, so the bean at this position is passed
                // directly to the detail screen.
                OrderOffLineBean orderOffLine = mAdapter.getData().get(position);
                OrderNavigator.startOfflineOrderDetail(getActivity(), orderOffLine);
            }
        });
    }

    private void queryData(boolean isRefresh) {
        // Needs AppSession.customer to be set. isRefresh comes back unchanged in
        // showStoreOrderList, where it decides between replacing and appending rows.
        getPresenter().getCustomerStoreOrderList(isRefresh, AppSession.customer.getCustomerId());
    }


    @Override
    public void showOrderList(boolean isRefresh, OrderListBean orderLisInfo) {

    }

    @Override
    public void showStoreOrderList(boolean isRefresh, OrderOffLineListBean orderLisInfo) {
        // Both steps run on every reply, even an empty one, undoing the load-more lock and the
        // pull spinner.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        if (orderLisInfo != null && !CollectionUtils.isEmpty(orderLisInfo.getStoreOrderList())) {
            if (isRefresh) {
                initHeadView(orderLisInfo);

                // On a refresh the rows replace the list; on load-more, addData appends them below
                // the existing ones.
                mAdapter.setNewData(orderLisInfo.expandMore());
            } else {
                mAdapter.addData(orderLisInfo.expandMore());
            }
            // The total and the presenter's page size go to the base-class checkLoadMore only
            // after the rows are placed.
            checkLoadMore(isRefresh, mAdapter, orderLisInfo.getTotal(), getPresenter().getPageSize());
        } else {
            // An empty page during load-more leaves the shown rows alone and ends the list. An empty
            // refresh clears them, so the empty view appears.
            if (isRefresh) {
                mAdapter.setNewData(null);
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Called only with a non-empty store order list, which is checked in showStoreOrderList, so
     * get(0) has an element.
     */
    private void initHeadView(OrderOffLineListBean orderLisInfo) {
        headView.setVisibility(View.VISIBLE);

        String storeName = orderLisInfo.getStoreOrderList().get(0).getTmallShopName();

        // In the prefix, the opening quote is at index 4, so the range 4 to length+6 covers both
        // quotes and the name. For a two-character name, the quote is at 4, the name at 5–6, the
        // closing quote at 7, and the end is 8.
        SpannableStringBuilder style = SpanUtil.setColor("您在  “" + storeName + "”  线下门店消费", getResources().getColor(R.color.main_color), 4, storeName.length() + 6);

        // The same range then gets SpanUtil's text style on top of the colour span.
        noticeTv.setText(SpanUtil.setTextStyle(style, 4, storeName.length() + 6));
    }
}
