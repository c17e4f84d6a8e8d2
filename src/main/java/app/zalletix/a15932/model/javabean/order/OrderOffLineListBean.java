package app.zalletix.a15932.model.javabean.order;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the customer's store purchases and their total.
 */
public class OrderOffLineListBean {
    private int total;
    private List<OrderOffLineBean> storeOrderList;

    public int getTotal() {
        return total;
    }

    public List<OrderOffLineBean> getStoreOrderList() {
        return storeOrderList;
    }

    /**
     * The rows of the page: each purchase as its head, its first goods and its foot.
     */
    public List<OrderOffLineBean> expandMore() {
        List<OrderOffLineBean> rows = new ArrayList<>();
        for (OrderOffLineBean order : storeOrderList) {
            rows.add(order.asRow(1));
            rows.add(order.asRow(2));
            rows.add(order.asRow(3));
        }
        return rows;
    }
}
