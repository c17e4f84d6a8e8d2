/*
 * Defines the two callbacks through which the home page presenter reports a loaded page or a
 * failed load to its view.
 */
package app.zalletix.view.homepage.newmain.multpage;

import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.module.common.JsonResult;

public interface MultHomePageContract {
    public interface MultHomePageView extends MvpView {
        void onDataLoaded(boolean refresh, JsonResult json);

        void onLoadFailed();
    }
}
