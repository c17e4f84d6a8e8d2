/*
 * Requests the member centre figures for a customer id, stores the raw reply object through
 * AppCache, then binds the parsed NewCustomerMineInfoBean with fromNet set to true. The loading
 * view is shown only when the page is visible, yet success, refusal and transport error all call
 * dismissRequestLoading. The view must therefore accept a dismiss with no show before it.
 */
package app.zalletix.view.customer.mine;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.core.AppCache;
import app.zalletix.a15932.model.javabean.customer.NewCustomerMineInfoBean;

/**
 * The customer's member centre figures from the server, kept for when there is no network.
 */
public class MePresenter extends BaseMvpPresenter<MeContract.View> {

    public MePresenter(Context context) {
        super(context);
    }

    /**
     * @param pageHidden the page is out of sight, so it loads without showing it
     */
    public void loadMineInfo(int customerId, boolean pageHidden) {
        if (!pageHidden) {
            getView().showLoadingView();
        }
        ApiClient.getInstance().getCustomerMineInfo(String.valueOf(customerId), new StandardCallback(mContext) {
            @Override
            public void onSuccess(JsonResult result) {
                getView().dismissRequestLoading();
                // The cache is written before binding, so it holds the reply even if binding
                // fails.
                AppCache.getInstance(mContext).saveMineInfoCache(result.getJsonObject());
                getView().bindMineInfo(GsonHelper.getInstance().fromJson(result.getResult(), NewCustomerMineInfoBean.class), true);
            }

            @Override
            public void onFailure(JsonResult result) {
                // Keeps StandardCallback's own handling of a refusal before closing the loading
                // view.
                super.onFailure(result);
                getView().dismissRequestLoading();
            }

            @Override
            public void onError(int errorType) {
                getView().dismissRequestLoading();
            }
        });
    }
}
