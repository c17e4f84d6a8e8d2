/*
 * Fetches the category tree and paged product lists through ApiClient and hands the results to the
 * TakeAwayContract view. Each request is an OnSubscribe, given to RequestHelper.createRequest,
 * that calls the API and bridges its ResponseCallback to the Rx subscriber. The resulting stream
 * is composed with a transformer built from mContext cast to RxAppCompatActivity, so the presenter
 * must be created with such an activity or the cast throws ClassCastException. Product paging uses
 * the page index and size kept by BasePresenter. The category filter is sent as a JSON string
 * assembled by hand.
 */
package app.zalletix.view.classification.takeaway;

import android.content.Context;
import android.util.Log;

import app.zalletix.R;
import app.zalletix.api.ApiClient;
import app.zalletix.api.RequestHelper;
import app.zalletix.core.CustomerSession;
import app.zalletix.model.javabean.productList.GoodsClassBean;
import app.zalletix.model.javabean.productList.TakeAwayConfigBean;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.mvp.base.impl.BasePresenter;
import com.u1city.androidframe.rx.RxTransformerHelper;
import com.u1city.androidframe.rx.ViewSubscriber;
import com.u1city.module.network.ApiResponse;
import com.u1city.module.network.ResponseCallback;

import rx.Observable;
import rx.Subscriber;

public class TakeAwayPresenter extends BasePresenter<TakeAwayContract.View> {

    private static final String EMPTY = "";

    TakeAwayPresenter(Context context) {
        super(context);
    }

    @Override
    public void onStart() {

    }

    /**
     * Requests the category tree for the current customer, passing a fixed "0" as the second
     * argument. It parses the result JSON into a GoodsClassBean and passes that to the view's
     * onCategoriesLoaded.
     */
    void loadCategories() {
        RequestHelper.createRequest(mContext, new Observable.OnSubscribe<GoodsClassBean>() {
            @Override
            public void call(Subscriber<? super GoodsClassBean> subscriber) {
                ApiClient.getInstance().getTakeAwayGoodsClass(Integer.toString(CustomerSession.getCustomerId()), "0", new ResponseCallback(TakeAwayPresenter.this.mContext) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // The bean is emitted and then the stream is completed, so the view gets
                        // exactly one value for each successful call.
                        GoodsClassBean bean = com.u1city.androidframe.utils.json.JsonParser.getInstance().fromJson(response.getResult(), GoodsClassBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int code) {
                        // The numeric error code is not passed on. The subscriber only gets a
                        // Throwable carrying the generic localized error tip.
                        subscriber.onError(new Throwable(TakeAwayPresenter.this.mContext.getString(R.string.rx_error_default_tip)));
                    }

                });
            }
        })
                .compose(RxTransformerHelper.<GoodsClassBean>applyLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext))
                .subscribe(new ViewSubscriber<GoodsClassBean>(getView()) {
                    @Override
                    public void onSuccess(GoodsClassBean bean) {
                        TakeAwayPresenter.this.getView().onCategoriesLoaded(bean);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * Loads one page of products filtered by order type and by up to three category ids. It
     * reports success or failure to the view, together with whether this was a refresh.
     */
    void loadProducts(final boolean refresh, int orderType,
                      int orderTypeIndex,
                      String firstId, String secondId, String thirdId) {
        // The index is reset before the config reads it, so a refresh always asks for the first
        // page.
        if (refresh) {
            resetPageIndex();
        }
        // The config is filled in now and captured by the anonymous OnSubscribe, so the request
        // uses the page index as it was at call time.
        final TakeAwayConfigBean config = new TakeAwayConfigBean();
        config.setCustomerId(Integer.toString(CustomerSession.getCustomerId()));
        config.setOrderType(orderType);
        config.setOrderTypeIndex(orderTypeIndex);
        config.setJsonItemCategoryId(buildCategoryInfo(firstId, secondId, thirdId));
        // The page index only advances after a successful response. A failed request is therefore
        // retried for the same page on the next call.
        config.setPageIndex(getPageIndex());
        config.setPageSize(getPageSize());

        RequestHelper.createRequest(mContext, new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                ApiClient.getInstance().getTakeAwayItemList(config, new ResponseCallback(TakeAwayPresenter.this.mContext) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // The raw ApiResponse is forwarded unparsed, unlike the category request
                        // which parses its result.
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int code) {
                        subscriber.onError(new Throwable(TakeAwayPresenter.this.mContext.getString(R.string.rx_error_default_tip)));
                    }
                });
            }
        }).compose(RxTransformerHelper.<ApiResponse>applyLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext))
                .subscribe(new ViewSubscriber<ApiResponse>(getView()) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // The index advances before the view is notified, so a load triggered from
                        // onProductsLoaded already asks for the next page.
                        TakeAwayPresenter.this.increasePageIndex();
                        TakeAwayPresenter.this.getView().onProductsLoaded(refresh, response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The page index is left unchanged here.
                        TakeAwayPresenter.this.getView().onProductsLoadFailed();
                    }
                });
    }

    /**
     * Builds the CategoryInfo JSON from three ids, replacing ids that are missing or ignored with
     * "0". Examples: ("12","34","56") gives 12/34/56. ("12","34","") gives 12/34/0. ("12","","56")
     * gives 12/0/0. ("","34","56") gives 0/0/0. A third id is only sent when all three are
     * present, and a second id only when the third is absent.
     */
    private String buildCategoryInfo(String firstId, String secondId, String thirdId) {
        String info;
        if(StringUtils.isEmpty(firstId) || StringUtils.isEmpty(secondId) || StringUtils.isEmpty(thirdId)){
            if(StringUtils.isEmpty(thirdId)){//三级类别id为空
                // firstId is copied unchanged here and in the next branch, even when it is empty.
                info = "{ \"CategoryInfo\": [{\"FirstCategoryId\":\"" + firstId +
                        "\",\"SecondCategoryId\":\"" + (StringUtils.isEmpty(secondId) ? "0" : secondId) +
                        "\",\"ThirdCategoryId\":\"" + "0" + "\"}]}";
            }else if(StringUtils.isEmpty(secondId)){//二级类别id为空
                info = "{ \"CategoryInfo\": [{\"FirstCategoryId\":\"" + firstId +
                        "\",\"SecondCategoryId\":\"" + "0" +
                        "\",\"ThirdCategoryId\":\"" + "0" + "\"}]}";
            } else {//一级类别id为空
                // Reached only when the second and third ids are present but the first is empty,
                // and then every level is sent as "0".
                info = "{ \"CategoryInfo\": [{\"FirstCategoryId\":\"" + "0" +
                        "\",\"SecondCategoryId\":\"" + "0" +
                        "\",\"ThirdCategoryId\":\"" + "0" + "\"}]}";
            }
        }else {
            info = "{ \"CategoryInfo\": [{\"FirstCategoryId\":\"" + firstId +
                    "\",\"SecondCategoryId\":\"" + secondId +
                    "\",\"ThirdCategoryId\":\"" + thirdId + "\"}]}";
        }
        // Logs the JSON at debug level on every call.
        Log.d("TakeAwayPresenter", info);
        return info;
    }
}
