/*
 * Binds each cart item that can't be bought to a row showing its title and the reason, using the
 * layout passed in.
 */
package app.zalletix.a15932.view.shoppingcart;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.shoppingCart.CartItemBean;

/**
 * The items that can't be bought, each with its reason.
 */
public class GoodsCannotBuyListAdapter extends BaseQuickAdapter<CartItemBean, BaseViewHolder> {

    public GoodsCannotBuyListAdapter(int layoutResId, List<CartItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartItemBean item) {
        // The layout given must hold both text ids.
        helper.setText(R.id.disable_goods_title_tv, item.getTitle()).setText(R.id.disable_goods_reason_tv, item.getReason());
    }
}
