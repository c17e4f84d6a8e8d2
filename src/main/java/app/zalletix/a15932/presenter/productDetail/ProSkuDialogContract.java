package app.zalletix.a15932.presenter.productDetail;

import com.u1city.module.common.JsonResult;

/**
 * Hears what the SKU dialog's add to cart and buy now came to.
 */
public interface ProSkuDialogContract {
    void addCartSuccess(int customerShoppingCartCount);

    void takeAwayCartResult(String type, int flag, int cartSum);

    /**
     * @param orderParams the order check page's query for the goods bought
     */
    void buyResult(String orderParams);

    /**
     * @param requestCode 1 buy now
     */
    void contractError(int requestCode, JsonResult resultBean, String errorMessage);
}
