/*
 * Callbacks through which a presenter hands its view either the loaded category tree or the failed
 * reply of its request.
 */
package app.zalletix.view.product.productList.goodsCategoryLevel;

import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.module.common.JsonResult;

import app.zalletix.model.javabean.productList.GoodsClassBean;

/**
 * The goods of a category: its tree of levels.
 */
public interface GoodsCategoryLevelContract {

    interface GoodsCategoryLevelView extends MvpView {
        void onGoodsClassLoaded(GoodsClassBean goodsClassBean);

        void onLoadFailed(JsonResult result);
    }
}
