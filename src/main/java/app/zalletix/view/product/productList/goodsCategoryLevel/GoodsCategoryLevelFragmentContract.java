package app.zalletix.view.product.productList.goodsCategoryLevel;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import java.util.List;

import app.zalletix.model.javabean.GoodsBean;
import app.zalletix.model.javabean.productList.GoodsAllBrandBean;

/**
 * A page of a category's goods: its brands to filter by, and its goods page by page.
 */
public interface GoodsCategoryLevelFragmentContract {

    interface GoodsCategoryLevelFragmentView extends MvpView {
        void onBrandsLoaded(List<GoodsAllBrandBean> brands);

        void onGoodsLoaded(boolean isRefresh, List<GoodsBean> goodsBeans);

        void onGoodsLoadFailed();
    }
}
