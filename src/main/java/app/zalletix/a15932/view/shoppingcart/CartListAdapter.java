/*
 * Binds each cart group to a card whose rows are rebuilt by hand on every bind: an optional
 * full-cut link for each promotion block, then one row for each item. The group's trade type
 * decides whether it can be bought. That decides the check boxes, quantity controls and the
 * clean-up button, while the shared TempBean's edit flag decides what the rows offer. Every action
 * goes to the IShopCartCallback, except a selection outside edit mode, which is posted as a
 * CartEvent.
 */
package app.zalletix.a15932.view.shoppingcart;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.shoppingCart.CartActivityItemBean;
import app.zalletix.a15932.model.javabean.shoppingCart.CartItemBean;
import app.zalletix.a15932.model.javabean.shoppingCart.ShoppingCartBean;
import app.zalletix.a15932.utils.Kv;

/**
 * The cart's groups as the server sends them: each with its title and its items under their
 * promotions (a full-cut links to its page). An item is selected with its box: in edit mode on
 * the screen only, otherwise the cart loads again with the new selection. Items that can be bought
 * change their quantity with - and +; in edit mode each item has its delete, and the group of
 * items that can't be bought has its clean-up.
 */
public class CartListAdapter extends BaseQuickAdapter<ShoppingCartBean, BaseViewHolder> {
    private final IShopCartCallback callback;
    /**
     * Starts as a fresh TempBean, so rows are out of edit mode until setTempBean hands in the
     * screen's own bean.
     */
    private TempBean tempBean = new TempBean();

    public CartListAdapter(IShopCartCallback callback) {
        super(R.layout.item_cart_group);
        this.callback = callback;
    }

    public void setTempBean(TempBean tempBean) {
        // Nothing is redrawn here; rows follow the new bean on their next bind.
        this.tempBean = tempBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShoppingCartBean group) {
        // Trade types "4" and "5" mark a group whose items can't be bought; every other value,
        // null included, counts as buyable.
        final boolean canBuy = !"4".equals(group.getCartItemTradeType()) && !"5".equals(group.getCartItemTradeType());
        helper.setText(R.id.cart_group_title_tv, group.getTitle());
        TextView clean = helper.getView(R.id.cart_clean_invalid_tv);
        clean.setVisibility(canBuy ? View.GONE : View.VISIBLE);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins every item id in the group, selected or not, so the whole group is cleaned
                // at once, as in "7,8,9".
                StringBuilder ids = new StringBuilder();
                for (CartActivityItemBean activity : group.getCartActivityItemList()) {
                    for (CartItemBean item : activity.getCartItemList()) {
                        ids.append(ids.length() == 0 ? "" : ",").append(item.getItemCartId());
                    }
                }
                callback.cleanInvalidGoods(ids.toString());
            }
        });
        LinearLayout rows = helper.getView(R.id.cart_group_items_ll);
        // Views are recycled, so rows left over from the group bound before are cleared first.
        rows.removeAllViews();
        for (final CartActivityItemBean activity : group.getCartActivityItemList()) {
            // Only blocks with a non-empty full-reduce id get a link row; other blocks show just
            // their items.
            if (activity.getFullReduceId() != null && !activity.getFullReduceId().isEmpty()) {
                TextView link = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_cart_full_cut, rows, false);
                link.setText(activity.getTitle());
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.goFullCutActivity(activity.getFullReduceId());
                    }
                });
                rows.addView(link);
            }
            for (CartItemBean item : activity.getCartItemList()) {
                rows.addView(itemRow(rows, item, canBuy));
            }
        }
    }

    private View itemRow(LinearLayout rows, final CartItemBean item, boolean canBuy) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.item_cart_goods, rows, false);
        ((TextView) row.findViewById(R.id.cart_item_title_tv)).setText(item.getTitle() + " " + item.getSkuName());
        ((TextView) row.findViewById(R.id.cart_item_price_tv)).setText(canBuy ? "¥" + item.getPrice() : item.getReason());
        ((TextView) row.findViewById(R.id.cart_item_num_tv)).setText(String.valueOf(item.getQuantity()));
        final CheckBox box = (CheckBox) row.findViewById(R.id.cart_item_cb);
        box.setChecked(item.getIsSelected());
        // Outside edit mode the box of an item that can't be bought is disabled; in edit mode
        // every box can change.
        box.setEnabled(canBuy || tempBean.isEditStatus());
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is written straight into the bean as "1" or "0". In edit mode only
                // the screen redraws; otherwise eventType 1 is posted on the EventBus so the cart
                // loads again.
                item.setIsSelected(box.isChecked() ? "1" : "0");
                if (tempBean.isEditStatus()) {
                    callback.notifyDataChanged();
                } else {
                    EventBus.getDefault().post(new CartEvent(Kv.create("eventType", 1)));
                }
            }
        });
        // The - and + controls show only for buyable items outside edit mode.
        boolean counting = canBuy && !tempBean.isEditStatus();
        row.findViewById(R.id.cart_item_count_ll).setVisibility(counting ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.cart_item_minus_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never goes under 1: at 3 the request asks for "2", and at 1 nothing
                // is sent. The row's number changes only when the cart is bound again.
                if (item.getQuantity() > 1) {
                    callback.changeCartNum(item.getItemCartId(), String.valueOf(item.getQuantity() - 1));
                }
            }
        });
        row.findViewById(R.id.cart_item_plus_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the quantity plus one, such as "4" from 3.
                callback.changeCartNum(item.getItemCartId(), String.valueOf(item.getQuantity() + 1));
            }
        });
        View delete = row.findViewById(R.id.cart_item_delete_tv);
        delete.setVisibility(tempBean.isEditStatus() ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting sends only this item's cart id.
                callback.editCartGoods(item.getItemCartId());
            }
        });
        return row;
    }
}
