/*
 * Every request goes through ApiClient and reports to one of four listeners set by setters. The
 * detail contract hears about the item, its live shows, its coupons and its evaluations. The
 * package listener hears about package items, the collect listener about a collect toggle, and the
 * SKU dialog contract about buy now and add to cart. A listener must be set before any reply that
 * uses it arrives. Transport errors are ignored everywhere, although buy now and add to cart still
 * re-enable their button.
 */
package app.zalletix.a15932.presenter.productDetail;

import android.app.Activity;
import android.widget.Button;

import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import java.util.Map;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15932.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailPackageInfoBean;
import app.zalletix.a15932.model.javabean.productDetail.ProEvaluationInfoBean;

/**
 * The product detail's server calls: the item and what goes with it, collecting it, adding it to
 * the cart and buying it now.
 */
public class ProductPresenter {
    /**
     * Serves as the context for every StandardCallback created here.
     */
    private final Activity activity;
    /**
     * Each listener is called without a null check, so a screen must set the ones its requests
     * report to.
     */
    private PackageListListener packageListListener;
    private ProductDetailContract productDetailContract;
    private CollectCallbackListener collectCallbackListener;
    private ProSkuDialogContract skuDialogContract;

    public interface PackageListListener {
        void packageItemInfoCallback(ProDetailPackageInfoBean data);
    }

    public interface CollectCallbackListener {
        void requestSuccess();
    }

    public ProductPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setPackageListListener(PackageListListener packageListListener) {
        this.packageListListener = packageListListener;
    }

    public void setProductDetailContract(ProductDetailContract productDetailContract) {
        this.productDetailContract = productDetailContract;
    }

    public void setCollectCallbackListener(CollectCallbackListener collectCallbackListener) {
        this.collectCallbackListener = collectCallbackListener;
    }

    public void setSkuDialogContract(ProSkuDialogContract skuDialogContract) {
        this.skuDialogContract = skuDialogContract;
    }

    public void getProductDetail(String customerId, String itemId, double longitude, double latitude, String storeId,
                                 String stockType, String regionCode) {
        ApiClient.getInstance().getProductDetail(customerId, itemId, longitude, latitude, storeId, stockType, regionCode,
                new StandardCallback(activity, false) {
                    @Override
                    public void onSuccess(JsonResult result) {
                        productDetailContract.getProductDetailBean(GsonHelper.getInstance().fromJson(result.getResult(), ProDetailBean.class));
                    }

                    // super is not called, so StandardCallback's own failure handling is skipped
                    // and the refusal goes to the contract alone.
                    @Override
                    public void onFailure(JsonResult result) {
                        productDetailContract.error(result);
                    }

                    @Override
                    public void onError(int errorType) {
                    }
                });
    }

    public void getItemLiveInfo(String customerId, String itemId) {
        ApiClient.getInstance().getItemLiveInfo(customerId, itemId, new StandardCallback(activity, false) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // The live shows are read as text from the reply's "liveList" field and parsed
                // into a list. This onSuccess is declared to throw, unlike the one for the detail.
                productDetailContract.itemLiveInfo(GsonHelper.getInstance().parseList(result.getString("liveList"), LiveInfoBean.class));
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    public void getItemCouponList(String customerId, String itemId) {
        ApiClient.getInstance().getItemCouponList(customerId, itemId, new StandardCallback(activity, false) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // Two reply fields are parsed into two separate lists, available coupons first,
                // and the contract receives both in a single call.
                productDetailContract.itemCouponList(
                        GsonHelper.getInstance().parseList(result.getString("availableCouponList"), CashCouponBean.class),
                        GsonHelper.getInstance().parseList(result.getString("inAvailableCouponList"), CashCouponBean.class));
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    public void getItemEvaluationInfo(String customerId, String itemId) {
        ApiClient.getInstance().getItemEvaluationInfo(customerId, itemId, new StandardCallback(activity, false) {
            @Override
            public void onSuccess(JsonResult result) {
                // The whole result is parsed into a ProEvaluationInfoBean.
                productDetailContract.itemEvaluationInfo(GsonHelper.getInstance().fromJson(result.getResult(), ProEvaluationInfoBean.class));
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    public void getPackageItemInfo(String itemId) {
        ApiClient.getInstance().getPackageItemInfo(itemId, new StandardCallback(activity, false) {
            @Override
            public void onSuccess(JsonResult result) {
                // The whole result is parsed into a ProDetailPackageInfoBean for the package
                // listener.
                packageListListener.packageItemInfoCallback(GsonHelper.getInstance().fromJson(result.getResult(), ProDetailPackageInfoBean.class));
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    /**
     * @param collect 1 collect, 0 no longer
     */
    public void collectProduct(String customerId, int itemType, String itemId, int collect) {
        ApiClient.getInstance().collectProduct(customerId, itemType, itemId, collect, new StandardCallback(activity) {
            @Override
            public void onSuccess(JsonResult result) {
                // The listener hears only that the request succeeded, not which state was sent, so
                // the caller has to track whether it collected or uncollected the item.
                collectCallbackListener.requestSuccess();
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    /**
     * The button waits for the answer: the order check page's query, or the refusal.
     *
     * @param operationType 1 buy, 2 a group item at its own price, 3 open a group
     */
    public void buyNow(final Button button, ProDetailBean bean, int operationType, Map<String, String> params) {
        // Disabling the button before the request stops a second tap from sending a second buy.
        // Each of the three outcomes enables it again.
        button.setEnabled(false);
        ApiClient.getInstance().buyNow(params, new StandardCallback(activity, false) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                button.setEnabled(true);
                // The order check query is read from the reply's "orderParams" field, after the
                // button is enabled again.
                skuDialogContract.buyResult(result.getString("orderParams"));
            }

            @Override
            public void onFailure(JsonResult result) {
                button.setEnabled(true);
                // requestCode 1 marks this as a buy-now refusal, and the message is passed
                // alongside the full result. With no super call, the contract alone shows the
                // refusal.
                skuDialogContract.contractError(1, result, result.getMessage());
            }

            @Override
            public void onError(int errorType) {
                // Only the button recovers; the contract hears nothing of a transport error.
                button.setEnabled(true);
            }
        });
    }

    public void addCart(final Button button, Map<String, String> params) {
        // Same guard as buy now: the button stays disabled until one of the three callbacks runs.
        button.setEnabled(false);
        ApiClient.getInstance().addCart(params, new StandardCallback(activity) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                button.setEnabled(true);
                // The reply's "cartNum" becomes the cart count handed to the contract.
                skuDialogContract.addCartSuccess(result.getInt("cartNum"));
            }

            @Override
            public void onFailure(JsonResult result) {
                button.setEnabled(true);
                // Here super is called after the button is enabled, so StandardCallback handles
                // the refusal and the SKU dialog contract is not told.
                super.onFailure(result);
            }

            @Override
            public void onError(int errorType) {
                // A transport error only re-enables the button.
                button.setEnabled(true);
            }
        });
    }
}
