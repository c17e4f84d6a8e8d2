package app.zalletix.view.product.productList.goodsCategoryLevel;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import java.util.Arrays;
import java.util.List;

import app.zalletix.R;
import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.model.javabean.GoodsBean;
import app.zalletix.model.javabean.productList.GoodsAllBrandBean;

/**
 * A category page's goods, a page at a time, sorted and filtered as the page asks.
 */
public class GoodsCategoryLevelFragmentPresenter extends BaseMvpPresenter<GoodsCategoryLevelFragmentContract.GoodsCategoryLevelFragmentView> {
    private int total;
    private boolean showShoppingCart;

    public GoodsCategoryLevelFragmentPresenter(Context context) {
        super(context);
    }

    /**
     * The sort tabs: default, sales, newest, price, and the filter.
     */
    public List<String> getSortTabTitles() {
        return Arrays.asList(mContext.getResources().getStringArray(R.array.goods_sort_tabs));
    }

    public void requestBrands(String levelType, String levelId) {
        ApiClient.getInstance().getGoodsBrands(String.valueOf(AppSession.getCustomerId()), levelType, levelId, new StandardCallback(mContext) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                if (getView() != null) {
                    getView().onBrandsLoaded(GsonHelper.getInstance().parseList(result.getString("brandList"), GoodsAllBrandBean.class));
                }
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    /**
     * @param sortType   0 default, 1 price, 2 sales, 3 newest
     * @param pageFlag   of the price: 0 high to low, 1 low to high
     * @param filterInfo the brands chosen, or null
     * @param category   {"CategoryInfo": [{"FirstCategoryId", "SecondCategoryId", "ThirdCategoryId"}]}
     * @param searchType 0 the goods of the category
     */
    public void getGoodsList(final boolean isRefresh, int sortType, int pageFlag, String filterInfo, String category, int searchType) {
        if (isRefresh) {
            resetPageIndex();
        }
        ApiClient.getInstance().getGoodsList(String.valueOf(AppSession.getCustomerId()), sortType, pageFlag, filterInfo, category, getPageIndex(),
                getPageSize(), new StandardCallback(mContext) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        // A page whose view is gone has no view here: its reply is dropped.
                        if (getView() == null) {
                            return;
                        }
                        total = result.getInt("total");
                        showShoppingCart = result.getInt("isShowShoppingCart") == 1;
                        increasePageIndex();
                        getView().onGoodsLoaded(isRefresh, GsonHelper.getInstance().parseList(result.getString("itemList"), GoodsBean.class));
                    }

                    @Override
                    public void onFailure(JsonResult result) {
                        super.onFailure(result);
                        if (getView() != null) {
                            getView().onGoodsLoadFailed();
                        }
                    }

                    @Override
                    public void onError(int errorType) {
                        if (getView() != null) {
                            getView().onGoodsLoadFailed();
                        }
                    }
                });
    }

    public boolean isShowShoppingCart() {
        return showShoppingCart;
    }

    public int getTotal() {
        return total;
    }
}
