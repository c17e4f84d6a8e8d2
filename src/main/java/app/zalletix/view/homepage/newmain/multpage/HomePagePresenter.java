/*
 * Loads one page of home page data for the current customer and business, sending the template id,
 * the coordinates as strings and the base presenter's page index and size. A refresh resets the
 * page index first, so the request asks for the first page again. A successful response advances
 * the page index and hands the raw JSON result to the view. An error code or a failed result only
 * tells the view that the load failed.
 */
package app.zalletix.view.homepage.newmain.multpage;

import android.content.Context;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.core.AppSession;

import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

public class HomePagePresenter extends BaseMvpPresenter<MultHomePageContract.MultHomePageView> {
    private Context context;

    public HomePagePresenter(Context context) {
        super(context);
        this.context = context;
    }


    public void requestHomeData(final boolean refresh, String templateId, double longitude, double latitude) {
        if (refresh) {
            // Done before the request is built, so getPageIndex below already returns the first
            // page.
            resetPageIndex();
        }

        ApiClient.getInstance().requestHomePageData(String.valueOf(AppSession.getCustomerId())
                , templateId
                , String.valueOf(longitude)
                , String.valueOf(latitude)
                , AppSession.getBusinessId()
                , getPageIndex()
                , getPageSize()
                , new StandardCallback(context) {
                    @Override
                    public void onSuccess(JsonResult json) {
                        // Advanced only on success, so after a failure the next load-more asks for
                        // the same page again.
                        increasePageIndex();
                        getView().onDataLoaded(refresh, json);
                    }

                    @Override
                    public void onError(int errorCode) {
                        getView().onLoadFailed();
                    }

                    @Override
                    public void onFailure(JsonResult json) {
                        super.onFailure(json);
                        getView().onLoadFailed();
                    }
                });
    }


    @Override
    public void onDestroy() {

    }
}
