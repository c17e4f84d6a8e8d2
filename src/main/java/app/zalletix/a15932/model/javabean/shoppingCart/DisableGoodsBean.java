package app.zalletix.a15932.model.javabean.shoppingCart;

import java.util.List;


/**
 * The selected items that can't be bought now.
 */
public class DisableGoodsBean {
    private List<CartItemBean> cartItemList;

    public List<CartItemBean> getCartItemList() {
        return cartItemList;
    }
}
