/*
 * Defines the product detail screen's contract. Its View and Presenter extend the SKU contract, so
 * the SKU lookup and its itemSkuInfo result come with them. The View receives detail, live,
 * evaluation, package and coupon results, plus an error that carries the raw JsonResult. Most Work
 * calls hand their reply to a StandardCallback. The cart, buy and package calls take none.
 */
package app.zalletix.a15932.contract.productDetail;

import app.zalletix.a15932.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15932.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailPackageInfoBean;
import app.zalletix.a15932.model.javabean.productDetail.ProEvaluationInfoBean;

import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import java.util.List;
import java.util.Map;

public class ProductDetailContract {
    public interface View extends ProductSkuContract.View {
        /**
         * Gets the whole failed reply as a JsonResult rather than a parsed bean.
         */
        void onGetDetailError(JsonResult data);

        void onGetProductDetailBean(ProDetailBean data);

        void OnGetItemLiveInfo(List<LiveInfoBean> data);

        void OnGetItemEvaluationInfo(ProEvaluationInfoBean data);

        void onGetPackageItemInfo(ProDetailPackageInfoBean data);

        void submitCollectionSuccess();

        /**
         * Receives two separate coupon lists: the current ones and the ones that cannot be used.
         */
        void OnGetItemCouponList(List<CashCouponBean> currentCouponList, List<CashCouponBean> canNotUseCouponList);
    }

    /**
     * Collection, cart, buy and detail requests are added to the SKU lookup inherited from
     * ProductSkuContract.Presenter.
     */
    public interface Presenter extends ProductSkuContract.Presenter {
        /**
         * 提交收藏
         *
         * @param id         商品id
         * @param isLike     是否喜欢 0：喜欢 2：不喜欢
         * @param source     来源
         * @param shareGuide 分享导购或会员ID
         * @param favType    收藏类型 0商品 2促销
         */
        void submitNewCustomerFavor(int id, int isLike, String source, int shareGuide, String favType);

        /**
         * 提交购物车
         *
         * @param shareGuide 分享导购或会员ID
         */
        void submitShopCart(android.view.View view, Map<String, String> shareGuide);

        /**
         * Takes the already loaded detail bean and the chosen quantity along with the share-guide
         * map; the Work method of the same name has an identical signature.
         */
        void submitBuyItem(android.view.View view, ProDetailBean productDetailBean, int buyNum, Map<String, String> shareGuide);

        /**
         * 获取详情信息
         */
        void getDetailData();

        /**
         * 获取组合商品详情
         */
        void getPackageItemInfo(String jsonArray);
    }

    public interface Work {

        // @formatter:off
        /**
         * 提交购物车
         * @param shareGuide 分享导购或会员ID
         */
        void submitShopCart(android.view.View view, Map<String, String> shareGuide);

        /**
         * 立即购买
         * @param productDetailBean 商品信息
         * @param shareGuide 分享导购或会员ID
         */
        void submitBuyItem(android.view.View view, ProDetailBean productDetailBean, int buyNum, Map<String, String> shareGuide);
        // @formatter:on

        void getItemLiveInfo(int pageIndex, String itemId, StandardCallback callback);

        /**
         * Unlike the calls around it, this returns void and takes no callback, so no reply comes
         * back through this method.
         */
        void getPackageItemInfo(String jsonArray);

        void getItemEvaluationInfo(int itemEvaluationNum, String itemId, StandardCallback callback);

        void getItemCouponList(String itemId, String customerId, String storeId, StandardCallback callback);

        /**
         * Fetches item detail for one SKU, with the price range passed as doubles and the page
         * index passed as a string.
         */
        void getUpdateItemDetail(String itemId, String skuId, double minPrice, double maxPrice, String pageIndex, String customerId, String storeId, StandardCallback callback);
    }
}
