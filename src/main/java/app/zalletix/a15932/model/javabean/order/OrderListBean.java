package app.zalletix.a15932.model.javabean.order;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the customer's orders and their total.
 */
public class OrderListBean {
    private int total;
    private List<OrderBean> orderList;

    public int getTotal() {
        return total;
    }

    public List<OrderBean> getOrderList() {
        return orderList;
    }

    /**
     * The rows of the page: each order as its head, its first goods and its foot.
     */
    public List<OrderBean> expandMore() {
        List<OrderBean> rows = new ArrayList<>();
        for (OrderBean order : orderList) {
            rows.add(order.asRow(1, false));
            rows.add(order.asRow(2, true));
            rows.add(order.asRow(3, false));
        }
        return rows;
    }
}
