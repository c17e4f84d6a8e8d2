/*
 * Declares only a view, built on the framework's MvpView, that displays one service's detail.
 */
package app.zalletix.a15932.contract.storeService;

import app.zalletix.a15932.model.javabean.storeService.MyServiceDetailBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

public class MineServiceDetailContract {
    public interface View extends MvpView {
        void showServiceDetail(MyServiceDetailBean data);
    }
}
