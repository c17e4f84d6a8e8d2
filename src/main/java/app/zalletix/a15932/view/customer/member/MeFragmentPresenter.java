/*
 * Presenter that asks ApiClient for the customer's mine info. On success it stores the raw JSON in
 * AppCache, then parses the result into a NewCustomerMineInfoBean and hands it to the view.
 */
package app.zalletix.a15932.view.customer.member;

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
public class MeFragmentPresenter extends BaseMvpPresenter<MeFragmentContract.View> {

    public MeFragmentPresenter(Context context) {
        super(context);
    }

    /**
     * @param firstVisit the first load of the page
     */
    public void loadData(String customerId, boolean firstVisit) {
        ApiClient.getInstance().getCustomerMineInfo(customerId, new StandardCallback(mContext) {
            @Override
            public void onSuccess(JsonResult result) {
                // Caching comes before parsing, so the saved copy is in place even if parsing or
                // display throws.
                AppCache.getInstance(mContext).saveMineInfoCache(result.getJsonObject());
                // getView is called when the reply arrives, so the view must still be attached at
                // that point.
                getView().loadMineInfo(GsonHelper.getInstance().fromJson(result.getResult(), NewCustomerMineInfoBean.class));
            }

            // On error nothing is shown and the cache keeps its earlier contents.
            @Override
            public void onError(int errorType) {
            }
        });
    }
}
