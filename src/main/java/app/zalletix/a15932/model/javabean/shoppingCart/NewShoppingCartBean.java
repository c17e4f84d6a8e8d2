package app.zalletix.a15932.model.javabean.shoppingCart;

import java.util.List;


/**
 * The customer's cart: its groups as the server sends them and the count of its items.
 */
public class NewShoppingCartBean {
    private boolean isCrossBorderBusiness;
    private int cartNum;
    private List<ShoppingCartBean> shoppingCartList;

    public boolean getIsCrossBorderBusiness() {
        return isCrossBorderBusiness;
    }

    public int getCartNum() {
        return cartNum;
    }

    public List<ShoppingCartBean> getShoppingCartList() {
        return shoppingCartList;
    }
}
