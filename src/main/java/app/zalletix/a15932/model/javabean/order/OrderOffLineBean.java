/*
 * Holds one store purchase as parsed from JSON and lets a multi-type list show it as several rows
 * through getItemType. asRow turns the purchase into JSON with GsonHelper, parses that back into a
 * new object and stamps the copy with a row type. OrderOffLineListBean.expandMore asks for types
 * 1, 2 and 3 for each purchase.
 */
package app.zalletix.a15932.model.javabean.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.u1city.androidframe.utils.json.GsonHelper;

import java.io.Serializable;

/**
 * A purchase of the customer in a store.
 */
public class OrderOffLineBean implements Serializable, MultiItemEntity {
    private String storeOrderId;
    private String storeName;
    private String tmallShopName;
    private String timeShort;
    private String consumpMoneyText;
    private OrderOffLineGoodsBean[] itemList;

    public String getStoreOrderId() {
        return storeOrderId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public String getTimeShort() {
        return timeShort;
    }

    public String getConsumpMoneyText() {
        return consumpMoneyText;
    }

    public OrderOffLineGoodsBean[] getItemList() {
        return itemList;
    }

    /**
     * In a list, the order's rows: 1 head, 2 goods, 3 foot.
     */
    private transient int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    OrderOffLineBean asRow(int itemType) {
        // Each row gets an object of its own so that the three types stay apart; stamping one
        // shared object would leave every row with the last type set.
        OrderOffLineBean row = GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(this), OrderOffLineBean.class);
        row.itemType = itemType;
        return row;
    }
}
