/*
 * Loads the shopkeeper home data for its view. A single API callback is wrapped in an Rx
 * Observable and composed with RxLifecycleHelper.bindToLifecycle on the activity. The JSON result
 * is then parsed into a ShopkeeperHomeBean and passed to showHomeData, while every failure path
 * reaches showError as a message. The context given to the constructor must be an
 * RxAppCompatActivity, because loadHomeData casts it for the lifecycle binding.
 */
package app.zalletix.view.distribution.shopkeeperhome;

import android.content.Context;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.api.RequestHelper;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.androidframe.rx.RxLifecycleHelper;
import com.u1city.androidframe.rx.ViewSubscriber;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import rx.Observable;
import rx.Subscriber;

/**
 * 导购主页 P层
 *
 */
public class ShopkeeperHomePresenter extends BaseMvpPresenter<ShopkeeperHomeContract.ShopkeeperHomeView> {

    public ShopkeeperHomePresenter(Context context) {
        super(context);
    }

    /**
     * Nothing to release here; the request subscription is tied to the activity's lifecycle
     * instead.
     */
    @Override
    public void onDestroy() {

    }

    public void loadHomeData() {
        RequestHelper.create(mContext, new Observable.OnSubscribe<JsonResult>() {
            @Override
            public void call(final Subscriber<? super JsonResult> subscriber) {
                ApiClient.getInstance().getShopkeeperHome(new StandardCallback(mContext) {
                    @Override
                    public void onSuccess(JsonResult result) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorType) {
                        // This path gives only an error type number, so a fixed message reaches
                        // the view. onFailure below passes on the server's own message.
                        subscriber.onError(new Throwable("服务器开小差了"));
                    }

                    @Override
                    public void onFailure(JsonResult result) {
                        subscriber.onError(new Throwable(result.getMessage()));
                    }
                });
            }
        }).compose(RxLifecycleHelper.bindToLifecycle((RxAppCompatActivity) mContext))
                .subscribe(new ViewSubscriber<JsonResult>(getView()) {
                    @Override
                    public void onSuccess(JsonResult response) {
                        // The result payload is parsed into the bean. A key missing from the
                        // payload leaves the matching field unset.
                        ShopkeeperHomeBean homeBean = GsonHelper.getInstance()
                                .fromJson(response.getResult(), ShopkeeperHomeBean.class);
                        getView().showHomeData(homeBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().showError(throwable.getMessage());
                    }
                });
    }
}
