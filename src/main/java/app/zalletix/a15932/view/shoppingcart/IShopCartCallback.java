package app.zalletix.a15932.view.shoppingcart;

import app.zalletix.a15932.model.javabean.shoppingCart.ShoppingCartBean;

/**
 * What the cart's rows ask of the cart screen.
 */
public interface IShopCartCallback {
    /**
     * Delete one item, after the customer confirms.
     */
    void editCartGoods(String cartId);

    void cleanInvalidGoods(String cartId);

    void changeCartNum(String itemCartId, String quantity);

    void goFullCutActivity(String fullReduceId);

    void goOrderSuccess(ShoppingCartBean shoppingCartBean);

    /**
     * The rows' selection changed on the screen only.
     */
    void notifyDataChanged();
}
