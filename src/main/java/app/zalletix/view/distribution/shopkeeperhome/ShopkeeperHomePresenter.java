package app.zalletix.view.distribution.shopkeeperhome;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.api.RxRequest;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rxjava.BaseSubscriber;
import com.u1city.androidframe.rxjava.RxTransformers;
import com.u1city.androidframe.utils.json.parser.JsonParserBuilder;
import com.u1city.module.common.BaseResponse;
import com.u1city.module.common.ResponseCallback;

import rx.Observable;
import rx.Subscriber;

/**
 * 导购主页 P层
 *
 */
public class ShopkeeperHomePresenter extends BasePresenter<ShopkeeperHomeContract.ShopkeeperHomeView> {

    public ShopkeeperHomePresenter(Context context) {
        super(context);
    }

    @Override
    public void onDetach() {

    }

    /**
     * Wraps the callback-style ApiClient request in an Observable tied to the screen lifecycle.
     * The parsed bean goes to showHomeData and a failure message goes to showError.
     */
    public void loadHomeData() {
        // The context given to the constructor must be of the type cast to in bindLifecycle below,
        // or this call throws ClassCastException.
        RxRequest.create(context, new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(final Subscriber<? super BaseResponse> subscriber) {
                ApiClient.getInstance().getShopkeeperHome(new ResponseCallback(ShopkeeperHomePresenter.this.context) {
                    @Override
                    public void onResult(BaseResponse t) {
                        // Emit before completing, because an Rx subscriber receives nothing after
                        // onCompleted.
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int i) {

                    }

                    @Override
                    public void onFailure(BaseResponse t) {
                        // The server message becomes the Throwable message that onFailed passes to
                        // showError.
                        subscriber.onError(new Throwable(t.getMessage()));
                    }
                });
            }
        }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.a.a_2) context))
                .subscribe(new BaseSubscriber<BaseResponse>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Maps the result JSON onto ShopkeeperHomeBean by field name.
                        ShopkeeperHomeBean homeBean = new JsonParserBuilder().build()
                                .fromJson(response.getResult(), ShopkeeperHomeBean.class);
                        ShopkeeperHomePresenter.this.getView().showHomeData(homeBean);
                    }

                    @Override
                    public void onFailed(Throwable th) {
                        ShopkeeperHomePresenter.this.getView().showError(th.getMessage());
                    }
                });
    }
}
