/*
 * Turns the cart's groups into the comma-separated ids of the items marked selected, walking
 * groups, then their promotion blocks, then their items.
 */
package app.zalletix.a15932.view.shoppingcart;

import java.util.List;

import app.zalletix.a15932.model.javabean.shoppingCart.CartActivityItemBean;
import app.zalletix.a15932.model.javabean.shoppingCart.CartItemBean;
import app.zalletix.a15932.model.javabean.shoppingCart.NewShoppingCartBean;
import app.zalletix.a15932.model.javabean.shoppingCart.ShoppingCartBean;

/**
 * The ids of the selected cart items, joined with commas.
 */
public class CartIdJoiner {

    /**
     * Null before the cart has loaded, so the server keeps its selection.
     */
    public static String join(NewShoppingCartBean cart) {
        return cart == null ? null : join(cart.getShoppingCartList());
    }

    public static String join(List<ShoppingCartBean> groups) {
        StringBuilder ids = new StringBuilder();
        for (ShoppingCartBean group : groups) {
            for (CartActivityItemBean activity : group.getCartActivityItemList()) {
                for (CartItemBean item : activity.getCartItemList()) {
                    if (item.getIsSelected()) {
                        // Commas go only between ids: selected items 11 and 13 give "11,13". No
                        // selection gives an empty string, unlike the null the other overload
                        // returns for a cart that has not loaded.
                        ids.append(ids.length() == 0 ? "" : ",").append(item.getItemCartId());
                    }
                }
            }
        }
        return ids.toString();
    }
}
