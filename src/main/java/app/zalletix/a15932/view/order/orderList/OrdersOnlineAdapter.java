/*
 * Maps an order row's item type to one of three layouts and sends each row to the matching
 * OrdersOnlineViewHolder method. The item type comes from the OrderBean itself, so one order can
 * appear as several rows of different kinds.
 */
package app.zalletix.a15932.view.order.orderList;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.order.OrderBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

public class OrdersOnlineAdapter extends BaseMultiItemQuickAdapter<OrderBean, OrdersOnlineViewHolder> {
    public OrdersOnlineAdapter(List<OrderBean> data) {
        super(data);
        // 1: head, 2: goods item, 3: foot
        addItemType(1, R.layout.item_order_bill_head);
        addItemType(2, R.layout.item_order_goods);
        addItemType(3, R.layout.item_order_bill_foot);
    }

    @Override
    protected void convert(OrdersOnlineViewHolder helper, OrderBean item) {
        // A type other than 1, 2 or 3 binds nothing, and that row keeps whatever the layout shows
        // by default.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setHeadView(item);
                break;
            case 2:
                helper.setListItemView(item);
                break;
            case 3:
                helper.setFootView(item);
                break;
        }
    }
}
