/*
 * Maps each row's item type to a layout and hands the bean to the view holder method for that
 * part. As a result one store purchase spans several rows of the flat list.
 */
package app.zalletix.a15932.view.order.orderList;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.order.OrderOffLineBean;

/**
 * The customer's store purchases: each as its head (store, date), its first goods and its foot
 * (amount).
 */
public class OrdersOfflineAdapter extends BaseMultiItemQuickAdapter<OrderOffLineBean, OrdersOfflineViewHolder> {

    public OrdersOfflineAdapter(List<OrderOffLineBean> data) {
        super(data);
        // Types 1, 2 and 3 must match the item type each OrderOffLineBean reports, or the adapter
        // has no layout for it.
        addItemType(1, R.layout.item_order_offline_head);
        addItemType(2, R.layout.item_order_offline_goods);
        addItemType(3, R.layout.item_order_offline_foot);
    }

    @Override
    protected void convert(OrdersOfflineViewHolder helper, OrderOffLineBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setHeadView(item);
                break;
            case 2:
                helper.setListItemView(item);
                break;
            // Every type other than 1 and 2 is drawn as a foot.
            default:
                helper.setFootView(item);
                break;
        }
    }
}
