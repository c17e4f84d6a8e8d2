package app.zalletix.a15932.model.javabean.shoppingCart;

import java.util.List;


/**
 * A group of the cart: its trade type ("1" goods that can be bought, "4" goods that can't), title, the total of its selected items and its promotion groups.
 */
public class ShoppingCartBean {
    private String cartItemTradeType;
    private String title;
    private String totalAmount;
    private List<CartActivityItemBean> cartActivityItemList;

    public String getCartItemTradeType() {
        return cartItemTradeType;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<CartActivityItemBean> getCartActivityItemList() {
        return cartActivityItemList;
    }
}
