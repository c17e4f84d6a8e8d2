/*
 * Asks the server for the category tree around one level for a customer, then hands the view
 * either the reply parsed into a GoodsClassBean or the failed reply.
 */
package app.zalletix.view.product.productList.goodsCategoryLevel;

import android.app.Activity;
import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.model.javabean.productList.GoodsClassBean;

/**
 * Loads the category tree around a level.
 */
public class GoodsCategoryLevelPresenter extends BaseMvpPresenter<GoodsCategoryLevelContract.GoodsCategoryLevelView> {

    public GoodsCategoryLevelPresenter(Context context) {
        super(context);
    }

    /**
     * @param levelType 1, 2 or 3: the level of levelId
     */
    public void getGoodsClass(Activity activity, int customerId, String levelType, String levelId) {
        // The customer id goes to the server as a string, and the callback is built on the
        // activity passed in rather than on the presenter's own context.
        ApiClient.getInstance().getGoodsClass(String.valueOf(customerId), levelType, levelId, new StandardCallback(activity) {
            @Override
            public void onSuccess(JsonResult result) {
                // The reply's whole result is parsed as one GoodsClassBean, not as a single field
                // picked out of it.
                getView().onGoodsClassLoaded(GsonHelper.getInstance().fromJson(result.getResult(), GoodsClassBean.class));
            }

            @Override
            public void onFailure(JsonResult result) {
                // The base callback handles the failure first, and only then does the view get the
                // failed reply.
                super.onFailure(result);
                getView().onLoadFailed(result);
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }
}
