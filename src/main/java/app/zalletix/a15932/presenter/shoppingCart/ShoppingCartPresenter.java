/*
 * Sends the shopping cart's requests through the ApiClient singleton and hands each answer to the
 * view. Every request uses an anonymous subclass of the inner Callback, which binds the
 * presenter's context and drops transport errors, so only a success reaches the view. Successes
 * that carry data are parsed from the result JSON with GsonHelper into a bean. Deleting items and
 * changing a count only signal the view that the call went through.
 */
package app.zalletix.a15932.presenter.shoppingCart;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15932.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15932.model.javabean.shoppingCart.NewShoppingCartBean;

/**
 * The cart's server calls; a refused call shows the server's message.
 */
public class ShoppingCartPresenter extends BaseMvpPresenter<ShoppingCartContract.View> {

    public ShoppingCartPresenter(Context context) {
        super(context);
    }

    /**
     * Inner rather than static so its constructor can reach the enclosing presenter's mContext;
     * abstract so each request supplies its own onSuccess.
     */
    private abstract class Callback extends StandardCallback {

        Callback() {
            super(ShoppingCartPresenter.this.mContext);
        }

        /**
         * A transport error leaves the cart as it stands.
         */
        @Override
        public void onError(int errorType) {
        }
    }

    /**
     * The cart's delivery list for the given position and sort, parsed as a DeliveryTypeBean for
     * showDeliveryBusinessList.
     */
    public void loadCartData(String customerId, String longitude, String latitude, String sortType) {
        ApiClient.getInstance().getCartDeliveryList(customerId, longitude, latitude, sortType, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                getView().showDeliveryBusinessList(GsonHelper.getInstance().fromJson(result.getResult(), DeliveryTypeBean.class));
            }
        });
    }

    /**
     * Reloads the cart for the given ids, cart type, pickup store and region; the answer is parsed
     * into a NewShoppingCartBean for the list.
     */
    public void refreshCart(String customerId, String ids, String cartType, String pickUpStoreId, String longitude, String latitude,
                            String sortType, String regionCode, String sourceType) {
        ApiClient.getInstance().refreshShoppingCart(customerId, ids, cartType, pickUpStoreId, longitude, latitude, sortType, regionCode,
                sourceType, new Callback() {
                    @Override
                    public void onSuccess(JsonResult result) {
                        getView().showShoppingCartList(GsonHelper.getInstance().fromJson(result.getResult(), NewShoppingCartBean.class));
                    }
                });
    }

    public void checkStock(String customerId, String ids, String cartType, String pickUpStoreId, String regionCode, String sourceType) {
        ApiClient.getInstance().checkCartStock(customerId, ids, cartType, pickUpStoreId, regionCode, sourceType, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // The reply picks the next screen. An "authToken" key in its data sends the raw
                // result string, unparsed, to toOrderCheckPage. Without that key, the result is
                // read as a DisableGoodsBean for the status dialog.
                if (result.getData().has("authToken")) {
                    getView().toOrderCheckPage(result.getResult());
                } else {
                    getView().showCheckGoodsStatusDialog(GsonHelper.getInstance().fromJson(result.getResult(), DisableGoodsBean.class));
                }
            }
        });
    }

    public void deleteCartItems(String customerId, String ids) {
        ApiClient.getInstance().deleteCartItems(customerId, ids, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // No cart comes back from the delete, so the view is only told to reload its list.
                getView().refreshList();
            }
        });
    }

    public void changeGoodsNum(String customerId, String itemCartId, String quantity, String cartType, String pickUpStoreId,
                               String regionCode) {
        ApiClient.getInstance().changeCartGoodsNum(customerId, itemCartId, quantity, cartType, pickUpStoreId, regionCode, new Callback() {
            @Override
            public void onSuccess(JsonResult result) {
                // Only completion is reported; the new quantity is not read from the reply.
                getView().updateCartGoodsCountFinish();
            }
        });
    }
}
