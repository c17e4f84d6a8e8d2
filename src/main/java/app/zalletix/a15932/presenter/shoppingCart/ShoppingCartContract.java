package app.zalletix.a15932.presenter.shoppingCart;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15932.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15932.model.javabean.shoppingCart.NewShoppingCartBean;

/**
 * What the cart's server calls hand back to the cart screen.
 */
public interface ShoppingCartContract {

    interface View extends MvpView {
        void showDeliveryBusinessList(DeliveryTypeBean deliveryData);

        void showShoppingCartList(NewShoppingCartBean newShoppingCartBean);

        /**
         * Items were deleted: the cart loads again.
         */
        void refreshList();

        void updateCartGoodsCountFinish();

        /**
         * The stock check passed; json holds the order check's authToken.
         */
        void toOrderCheckPage(String json);

        void showCheckGoodsStatusDialog(DisableGoodsBean disableGoodsBean);
    }
}
