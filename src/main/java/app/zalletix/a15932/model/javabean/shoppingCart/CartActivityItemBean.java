package app.zalletix.a15932.model.javabean.shoppingCart;

import java.util.List;


/**
 * Items of a cart group under one promotion (a full-cut when it has a fullReduceId), or under none.
 */
public class CartActivityItemBean {
    private String fullReduceId;
    private String title;
    private List<CartItemBean> cartItemList;

    public String getFullReduceId() {
        return fullReduceId;
    }

    public String getTitle() {
        return title;
    }

    public List<CartItemBean> getCartItemList() {
        return cartItemList;
    }
}
