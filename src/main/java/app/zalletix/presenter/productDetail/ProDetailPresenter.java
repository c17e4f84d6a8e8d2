/*
 * Drives the product detail screen. Each public method sends one request, either through
 * ProDetailModel or ApiClient, with a StandardCallback bound to the activity. The callback parses
 * the response with JsonAnalysis and passes the bean, list or built string to one of the targets
 * attached through the setters. Loading results go to cartView, cart, quantity, buy-now and
 * bargain actions report to detailView, package info goes to packageCallback, and a submitted
 * review triggers refreshCallback. Those targets are the only shared state, so each must be set
 * before a request whose callback uses it completes. Order placement maps OrderHelper's result
 * flags to listener types before reporting through cartView.
 */
package app.zalletix.presenter.productDetail;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;

import app.zalletix.core.App;
import app.zalletix.core.CustomerSession;
import app.zalletix.model.javabean.coupon.CashCouponBean;
import app.zalletix.model.javabean.liveShow.LiveBean;
import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.model.javabean.productDetail.ProDetailPackageInfoBean;
import app.zalletix.model.javabean.productDetail.ProDetailRecommendBean;
import app.zalletix.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.model.javabean.productDetail.PromotionTagListBean;
import app.zalletix.presenter.order.OrderRequestFactory;
import app.zalletix.api.ApiClient;
import app.zalletix.utils.AppSwitch;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.utils.json.JsonAnalysis;
import com.u1city.module.http.BaseResponse;
import com.u1city.module.http.StandardCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the activity, the model and the view and callback targets; the activity is handed to
 * every StandardCallback and to the order helpers.
 */
public class ProDetailPresenter {

    private Activity activity;
    private ProCartView cartView;
    private ProDetailView detailView;

    private PackageInfoCallback packageCallback;
    private RefreshCallback refreshCallback;
    private ProDetailModel proDetailModel;

    public ProDetailPresenter(Activity activity){
        this.activity = activity;
        // One model instance is created per presenter and reused by every model-backed load
        // method.
        proDetailModel = new ProDetailModel();
    }

    public void setPackageCallback(PackageInfoCallback callback){
        packageCallback = callback;
    }
    public void setRefreshCallback(RefreshCallback callback){
        refreshCallback = callback;
    }
    public void setCartView(ProCartView view){
        cartView = view;
    }
    public void setDetailView(ProDetailView view){
        detailView = view;
    }

    /**
     * 加载商品详情
     */
    public void loadProDetail(String businessItemId, String businessStoreId, double latitude,double longitude, String switchCode, String channelId, String shareId,String liveId,String proxyStoreId){
        // The whole result is parsed into a ProDetailBean for cartView. On failure the superclass
        // handling runs first and then cartView is told, while onError does nothing.
        proDetailModel.requestProDetail(businessItemId, businessStoreId, latitude,longitude, switchCode, channelId, shareId,liveId,proxyStoreId, new StandardCallback(activity, false, false) {
            @Override
            public void onResult(BaseResponse response) throws Exception {
                // cartView is dereferenced here without a check, so setCartView must be called
                // before the response arrives.
                ProDetailBean proDetailBean = JsonAnalysis.getInstance().fromJson(response.getResult(),ProDetailBean.class);
                cartView.showProDetail(proDetailBean);
            }

            @Override
            public void onError(int error) {

            }

            @Override
            public void onFailure(BaseResponse response) {
                super.onFailure(response);
                cartView.onProDetailFailure(response);

            }
        });
    }
    /**
     * 加载优惠标签
     */
    public void loadPromotionTags(String storeId){
        proDetailModel.requestPromotionTags(storeId, new StandardCallback(activity) {
            @Override
            public void onResult(BaseResponse response) throws Exception {
                PromotionTagListBean bean = JsonAnalysis.getInstance().fromJson(response.getResult(),PromotionTagListBean.class);
                cartView.showPromotionTags(bean);
            }

            @Override
            public void onError(int error) {

            }
        });
    }
    /**
     * 加载优惠券
     */
    public void loadCoupons(String itemId,String storeId){
        proDetailModel.requestCoupons(itemId, storeId, new StandardCallback(activity) {
            @Override
            public void onResult(BaseResponse response) throws Exception {
                // Both lists come from separate keys of the same response. On error showCoupons
                // receives null for both, so it must accept nulls.
                List<CashCouponBean> availableCouponList = JsonAnalysis.getInstance().listFromJson(response.getValue("availableCouponList"), CashCouponBean.class);
                List<CashCouponBean> inAvailableCouponList = JsonAnalysis.getInstance().listFromJson(response.getValue("inAvailableCouponList"), CashCouponBean.class);
                cartView.showCoupons(availableCouponList,inAvailableCouponList);
            }

            @Override
            public void onError(int error) {
                cartView.showCoupons(null,null);
            }
        });
    }
    /**
     * 加载底部商品推荐
     */
    public void loadRecommendations(String itemId){
        proDetailModel.requestRecommendations(itemId, new StandardCallback(activity,false,false) {
            @Override
            public void onResult(BaseResponse response) throws Exception {
                // The recommendations are read from the itemList key. A null list reaches the view
                // on error, so the view must treat null as no data.
                List<ProDetailRecommendBean> list = JsonAnalysis.getInstance().listFromJson(response.getValue("itemList"), ProDetailRecommendBean.class);
                cartView.showRecommendations(list);
            }

            @Override
            public void onError(int error) {
                cartView.showRecommendations(null);
            }
        });
    }

    /**
     * 模拟推荐商品数据
     */
    private List<ProDetailRecommendBean> createSampleRecommendations() {
        List<ProDetailRecommendBean> list = new ArrayList<>();
        for (int i=0;i<8;i++){
            ProDetailRecommendBean bean = new ProDetailRecommendBean();
            bean.setPicUrl("http://images.example/RetailShare/144bdfe357862f383d095dc23e5007c2.jpg");
            bean.setTitle("半身裙女学生韩版2018新款秋装韩版秋装");
            bean.setMemberPrice("30.00");
            list.add(bean);
        }
        return list;
    }

    /**
     * 加载底部直播列表
     */
    public void loadLiveList(int index, String storeId){
        proDetailModel.requestLiveList(index, storeId, new StandardCallback(activity,false,false) {
            @Override
            public void onResult(BaseResponse response) throws Exception {
                // onError and onFailure both report null, so the view gets the same signal for any
                // unsuccessful request. The index argument is passed through to the model
                // unchanged.
                List<LiveBean> list = JsonAnalysis.getInstance().listFromJson(response.getValue("liveList"), LiveBean.class);
                cartView.showLiveList(list);
            }

            @Override
            public void onError(int error) {
                cartView.showLiveList(null);
            }

            @Override
            public void onFailure(BaseResponse response) {
                super.onFailure(response);
                cartView.showLiveList(null);
            }
        });
    }

    /**
     * 加载底部评价
     */
    public void loadEvaluation(int index,String skuId){
        proDetailModel.requestEvaluation(index, skuId, new StandardCallback(activity,false,false) {
            @Override
            public void onResult(BaseResponse response) throws Exception {
                // The whole result is one evaluation bean. On error the view receives null
                // instead.
                ProEvaluationInfoBean bean = JsonAnalysis.getInstance().fromJson(response.getResult(), ProEvaluationInfoBean.class);
                cartView.showEvaluation(bean);
            }

            @Override
            public void onError(int error) {
                cartView.showEvaluation(null);
            }
        });
    }

    /**
     * 提交评论
     */
    public void submitReview(int itemId,int orderId,String businessItemId,int score){
        // itemId is turned into a String by concatenation, so 42 is sent as "42". Success only
        // calls refreshCallback, which must be set beforehand or onResult throws.
        ApiClient.getInstance().submitReview(orderId,""+itemId,businessItemId,score,new StandardCallback(activity){
            @Override
            public void onResult(BaseResponse response) throws Exception {
                refreshCallback.onRefresh();
            }
            @Override
            public void onError(int error) {

            }
        });
    }

    /**
     * 加载商品组合信息
     */
    public void loadPackageInfo(String itemId){
        // The customer id is read from CustomerSession when the call is made and sent as a string.
        // The parsed bean goes only to packageCallback.
        ApiClient.getInstance().getPackageInfo(""+CustomerSession.getCustomerId(), itemId,new StandardCallback(activity,false,false){
            @Override
            public void onResult(BaseResponse response) throws Exception {
                ProDetailPackageInfoBean proDetailPackage = JsonAnalysis.getInstance().fromJson(response.getResult(), ProDetailPackageInfoBean.class);
                packageCallback.onPackageInfo(proDetailPackage);
            }

            @Override
            public void onError(int error) {

            }
        });
    }

    /**
     * 更新商品数量
     */
    public void loadItemCount(View view, final Map<String,String> map){
        // attachView binds the callback to the given view. The count shown on success is taken
        // from the ItemCount entry of the request map, not from the response.
        ApiClient.getInstance().updateItemCount(map,new StandardCallback(activity,true,true){

            @Override
            public void onResult(BaseResponse response) throws Exception {
                // With map ItemCount = "3", setItemCount receives 3 once the server accepts the
                // update.
                detailView.setItemCount(NumberUtil.toInt(0,map.get("ItemCount")));
            }

            @Override
            public void onError(int error) {

            }
        }.attachView(view));

    }

    /**
     * 添加购物车
     */
    public void addToCart(View view, final ProDetailBean proDetail, final int type, final Map<String,String> map){
        ApiClient.getInstance().addToCart(map,new StandardCallback(activity,false,false){
            @Override
            public void onResult(BaseResponse response) throws Exception {
                // On success the query string is built from the same map, the caller's type and
                // the response result.
                String params = buildCartParams(map,type,proDetail,response);
                detailView.showSuccess(params);
            }

            @Override
            public void onError(int error) {

            }

            @Override
            public void onFailure(BaseResponse response) {
                super.onFailure(response);
                // A failure that still carries a non-empty result gets the same query string built
                // from that result. An empty result sends an empty string instead. The first
                // argument is 1 in both branches.
                if (!StringUtil.isEmpty(response.getResult())){
                    detailView.showFailure(1,response,buildCartParams(map,type,proDetail,response));
                }else {
                    detailView.showFailure(1,response,"");
                }
            }
        }.attachView(view));
    }
    /**
     * 拼接参数-添加购物车
     */
    private String buildCartParams(Map<String,String> map,int type,ProDetailBean proDetail,BaseResponse response){
        // Produces an ampersand-prefixed string. With ItemCount=2, SkuId=5, ItemId=9 and no live
        // or pick-store entries it starts
        // "&cartItemDtos[0].addQuantity=2&cartItemDtos[0].skuId=5&cartItemDtos[0].businessItemId=9&liveId=&liveWatchType=&proxyStoreId=".
        // A missing ItemCount, SkuId or ItemId key is formatted as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("&cartItemDtos[0].addQuantity=%s",map.get("ItemCount")));
        sb.append(String.format("&cartItemDtos[0].skuId=%s",map.get("SkuId")));
        sb.append(String.format("&cartItemDtos[0].businessItemId=%s",map.get("ItemId")));
        // The optional live and pick-store values are replaced by an empty string when empty, so
        // each key is always present in the output.
        sb.append(String.format("&liveId=%s", StringUtil.isEmpty(map.get("LiveId")) ? "" : map.get("LiveId")));
        sb.append(String.format("&liveWatchType=%s", StringUtil.isEmpty(map.get("LiveType")) ? "" : map.get("LiveType")));
        sb.append(String.format("&proxyStoreId=%s", StringUtil.isEmpty(map.get("PickStoreId")) ? "" : map.get("PickStoreId")));
        // The group activity id is added only when the item type is 1 and the caller passes type
        // 3.
        if (proDetail.getItemType() == 1 && type == 3) {
            sb.append(String.format("&groupActivityId=%s", proDetail.getGroupActivityId())); //拼团
        }
        try {
            // If the result is not a JSON object, the exception is caught and printed. storeId and
            // authToken are then left out, and only the parts appended earlier are returned.
            JSONObject rs = new JSONObject(response.getResult().toString());
            // optString returns an empty string for an absent key, so a missing or empty storeId
            // falls back to the store held in CustomerSession.
            sb.append(String.format("&storeId=%s",StringUtil.isEmpty(rs.optString("storeId")) ? CustomerSession.store.getStoreId() : rs.optString("storeId")));
            String authToken=rs.optString("authToken");
            String authTokenDEcode=StringUtil.decode(authToken);
            // The decoded token is concatenated after a format call that has no placeholder, so it
            // is appended as-is.
            sb.append(String.format("&authToken=")+authTokenDEcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 立即购买
     */
    public void submitBuyNow(View view,final Map<String,String> map){
        ApiClient.getInstance().buyNow(map,new StandardCallback(activity,false,false){
            @Override
            public void onResult(BaseResponse response) throws Exception {
                // Unlike add-to-cart and bargain, buy-now passes the raw response result to
                // showSuccess without building parameters.
                detailView.showSuccess(response.getResult());
            }

            @Override
            public void onError(int error) {

            }

            @Override
            public void onFailure(BaseResponse response) {
                super.onFailure(response);
                detailView.showFailure(1,response,"");
            }
        }.attachView(view));
    }

    /**
     * 讨价还价(提交请求)
     */
    public void submitBargain(View view,final Map<String,String> map){
        ApiClient.getInstance().submitBargain(map,new StandardCallback(activity,false,false){
            @Override
            public void onResult(BaseResponse response) throws Exception {
                String params = buildBargainParams(map,response);
                detailView.showSuccess(params);
            }

            @Override
            public void onError(int error) {

            }

            @Override
            public void onFailure(BaseResponse response) {
                super.onFailure(response);
                detailView.showFailure(1,response,"");
            }
        }.attachView(view));
    }
    /**
     * 讨价还价参数拼接
     */
    private String buildBargainParams(Map<String,String> map,BaseResponse response){
        // Starts with the same three cart item entries as buildCartParams but has no live,
        // proxy-store, group or token fields.
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("&cartItemDtos[0].addQuantity=%s",map.get("ItemCount")));
        sb.append(String.format("&cartItemDtos[0].skuId=%s",map.get("SkuId")));
        sb.append(String.format("&cartItemDtos[0].businessItemId=%s",map.get("ItemId")));
        try {
            JSONObject rs = new JSONObject(response.getResult().toString());
            sb.append(String.format("&storeId=%s",StringUtil.isEmpty(rs.optString("storeId")) ? CustomerSession.store.getStoreId() : rs.optString("storeId")));
            // bargainId is appended inside the try after storeId, so a JSON parse failure drops
            // both fields.
            sb.append(String.format("&bargainId=%s",map.get("BargainId")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 立即下单、读取预览信息。。
     */
    public void placeOrder(final ProDetailBean proDetail,final Map<String,Object> map){
        // Only onResult forwards anything, to cartView.onOrderResult. Start, failure and cancel
        // are ignored.
        OrderRequestFactory.OrderResultListener listener = new OrderRequestFactory.OrderResultListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onResult(int flag, ContentValues values) {
                cartView.onOrderResult(flag,values);
            }
            @Override
            public void onFailure(int flag, ContentValues values) {
            }
            @Override
            public void onCancel() {
            }
        };

        // Preview mode reads the group ids from the first element of the product's group list, so
        // that list must contain at least one entry.
        OrderRequestFactory.OrderParams orderParams = buildOrderParams(proDetail, true);
        executeOrder(proDetail,orderParams,listener,map);
    }

    private void executeOrder(final ProDetailBean proDetail,OrderRequestFactory.OrderParams params,final OrderRequestFactory.OrderResultListener listener,Map<String,Object> map){
        // The helper is fetched with the activity and kept final so the inner callback can rebuild
        // order parameters from it.
        final OrderHelper helper = OrderHelper.getInstance(activity);
        // onStart fires before the request is submitted, with a null check because the listener
        // parameter may be null.
        if (listener != null) listener.onStart();
        helper.submit(OrderRequestFactory.create(activity).buildRequest(proDetail,map,params), new OrderHelper.OrderCallback() {
            @Override
            public void onResult(int flag, ContentValues values) {
                // maps the helper's result flag to the type handed to the listener
                int type = 1;
                // Flag mapping: 0 becomes type 0, 6 or 7 becomes 4, 9 becomes 5, 11 becomes 2, 12
                // becomes 3, 10 keeps the initial 1, and any other flag becomes 6. Only flags 0, 6
                // and 7 add orderParams and proType to the values. For example, flag 10 reaches
                // the listener as type 1 with the values untouched.
                if (flag == 0){
                    // The order parameters are rebuilt from the product, the request map, the
                    // group head id and the switch value, with the final argument set to true.
                    values.put("orderParams",helper.buildParams(proDetail,map,params.groupHeadDetailId,params.switchValue,true));
                    values.put("proType",proDetail.getItemType());
                    type = 0;
                }else if (flag == 7 || flag == 6){
                    values.put("orderParams",helper.buildParams(proDetail, map,params.groupHeadDetailId, params.switchValue, true));
                    values.put("proType",proDetail.getItemType());
                    type = 4;
                }else if (flag == 9) {
                    type = 5;
                }else if (flag == 11) {
                    type = 2;
                }else if (flag == 12) {
                    type = 3;
                }else if (flag != 10) {
                    type = 6;
                }
                if (listener != null){
                    listener.onResult(type,values);
                }
            }
        });
    }

    /**
     * 构建下单参数
     */
    private OrderRequestFactory.OrderParams buildOrderParams(ProDetailBean proDetail, boolean isPreview){
        // Quantity is always "1". The coordinates and switch value are read when the method is
        // called and stored as strings.
        OrderRequestFactory.OrderParams params = new OrderRequestFactory.OrderParams();
        params.customerId = String.valueOf(CustomerSession.getCustomerId());
        params.groupActivityId = proDetail.getGroupActivityId();
        params.itemId = proDetail.getLocalItemId();
        params.quantity = "1";
        // The latitude and longitude come from the App instance, not from the arguments given to
        // loadProDetail.
        params.latitude = String.valueOf(App.getInstance().latitude);
        params.longitude = String.valueOf(App.getInstance().longitude);
        params.switchValue = String.valueOf(AppSwitch.getSwitchValue(activity));
        // A preview copies both ids from the first group entry. Otherwise both are set to "0".
        if (isPreview){
            params.groupHeadDetailId = proDetail.getGroupList().get(0).getGroupHeadDetailId();
            params.groupId = proDetail.getGroupList().get(0).getGroupId();
        }else {
            params.groupHeadDetailId = "0";
            params.groupId = "0";
        }
        return params;
    }

    /**
     * Receives the parsed package info when loadPackageInfo succeeds.
     */
    public interface PackageInfoCallback {
        void onPackageInfo(ProDetailPackageInfoBean proDetailPackage);
    }

    /**
     * Called with no data after a review submission succeeds.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

}
