/*
 * Classifies each URL loaded in the in-app web view into a numeric page type and decides what the
 * screen does with it. setWebPageTypeByUrl snapshots the bean's prior state, then matches the URL
 * against path fragments, most of which only count when the URL sits under the app's base URL in
 * its http or https form. It also stores a filter URL whose query parameters later drive native
 * navigation. dispatchFilterAction, goBack, finishPayFlow and applyWindowStyle read that type to
 * open native screens, route back presses through payment prompts, or restyle the window. State
 * shared between calls is the previous-page snapshot used by loadPage and a fast-click guard that
 * throttles openPayOrder.
 */
package app.zalletix.a15932.presenter.H5;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.webkit.WebView;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.center.AccountHelper;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.H5.WebPageBean;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15932.presenter.liveShow.LiveShowPlayPresenter;
import app.zalletix.a15932.sdk.pay.PayFactory;
import app.zalletix.a15932.view.H5.WebPageView;
import app.zalletix.a15932.view.customer.ModifyPayPwdActivity;
import app.zalletix.a15932.view.customer.MyWalletActivity;
import app.zalletix.a15932.view.integral.IntegralParadiseActivity;

import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.StandardCallback;

import org.apache.http.util.EncodingUtils;

/**
 * function:根据url过滤页面
 *
 */
public class WebPageFilterPresenter {

    /**
     * Used for window flags, starting native screens, setting the result and finishing; every
     * navigation here runs against this one activity.
     */
    private BaseActivity activity;
    private OnGoBackListener onGoBackListener;
    /**
     * Starts as an empty bean so loadPage has something to read even before the first
     * classification; replaced by a clone on each setWebPageTypeByUrl call.
     */
    private WebPageBean previousPage = new WebPageBean();
    /**
     * One guard for the whole presenter, so back presses, pay-flow callbacks and filter actions
     * that reach openPayOrder close together are collapsed into one launch.
     */
    private FastClickAvoider submitGuard = new FastClickAvoider();

    //个人钱包页
    public static final String PERSON_WALLET_PAGE = "personWallet";
    //调到地图导航页
    private static final String GO_TO_MAP_PAGE = "goToMap";
    private static final String TMALL_STORE_LIST_PAGE = "tmallStoreList";
    //文章详情页
    public static final String ARTICLE_DETAIL_PAGE = "articleDetail";
    public static final String ANNOUNCEMENT_DETAIL_PAGE = "announcementDetail";
    public static final String HOME_PAGE = "home?";
    //动态详情页
    public static final String DYNAMIC_DETAIL_PAGE = "dynamicDetail";
    //订单扫码页
    public static final String ORDER_CHECK_PAGE = "pay/orderCheck?";
    //生成订单页
    public static final String GEN_ORDER_PAGE = "/genOrder?";
    //订单收银台页
    public static final String PAY_ORDER_PAGE = "pay/payOrder?";
    //交易明细页-tradeId
    public static final String TRADE_DETAIL_PAGE = "tradeDetail";
    //申请退款页面
    public static final String REQUEST_REFUND_PAGE = "requestRefend?";
    //支付完成页
    public static final String PAY_SUCCESS_PAGE = "/paySuccess?";
    //支付失败页
    public static final String PAY_FAILED_PAGE = "/payFailed?";
    //拉卡拉支付页
    public static final String LAKALA_PAGE = "/lakala";
    //支付网关提示页
    public static final String TIP_PAGE = "ppayGate/tipPage.do";
    //网银支付页
    public static final String BANK_PAGE = "/bank";
    //银联支付初始页
    public static final String UNION_CUSTOMS_PAY_PAGE = "pay/unionForCustoms/pay";
    //银联支付完成页
    public static final String UPOP_CUSTOMS_BACK_PAGE = "pay/UpopCstmsNewBack";
    //购物车页
    public static final String SHOP_CART_PAGE = "shopCart";
    //商品ID调到内部门店详情页
    public static final String BUSINESS_ITEM_DETAIL_PAGE = "businessItemDetail";
    //调到订单列表页
    public static final String ORDER_STYLE_PAGE = "pay/orderStyle";
    //调到模板页
    public static final String TEMPLATE_ID_PARAM = "templateId";
    //我的积分
    public static final String MY_INTEGRAL_PAGE = "myIntegral";
    //VR连接
    public static final String VR_SHELF_URL = "vr/getH5VRShelf?shelfId=";
    //设置支付密码
    public static final String PAY_PASSWORD_PAGE = "toPayPassword";
    //商品套装
    public static final String PROMOTION_PACKAGE_PAGE = "easyPromotionItemPackage";
    //直播间
    public static final String LIVE_ROOM_PAGE = "liveRoom";
    //支付宝手机网页支付
    public static final String ALIPAY_HOST = "mclient.alipay.com";

    public WebPageFilterPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnGoBackListener(OnGoBackListener onGoBackListener) {
        this.onGoBackListener = onGoBackListener;
    }

    /**
     * 根据url过滤出页面类型和页面url
     */
    public void setWebPageTypeByUrl(WebPageBean webPageBean, String urlString) {
        // The clone is taken before any field is changed, so previousPage holds the bean as it was
        // before this URL, which loadPage later reloads.
        previousPage = webPageBean.clone();
        webPageBean.setWebPageUrl(urlString);
        // Matching is by substring, and branches are checked top to bottom with the first match
        // winning; for example a URL under the base containing both "home?" and "shopCart" is
        // typed 3 or 33, never 15, so reordering branches changes results.
        String baseUrl = AppSession.getBaseUrl();
        //同一域名的另一种协议形式
        String otherSchemeUrl = !baseUrl.contains("https") ? baseUrl.replace("http", "https") : baseUrl.replace("https", "http");
        boolean isOwnDomainUrl = isUnderBaseUrl(urlString, baseUrl) || isUnderBaseUrl(urlString, otherSchemeUrl);
        // Reset first so a share flag from the previous page does not carry over; only the
        // article, home, dynamic and external branches turn it back on.
        webPageBean.setSharePage(false);

        // The wallet, template-home, shop cart, item detail, pay password, package, live room and
        // integral branches always overwrite the filter URL, because dispatchFilterAction reads
        // their query parameters from it.
        if (urlString.contains(PERSON_WALLET_PAGE) && isOwnDomainUrl) {
            webPageBean.setFilterPageUrl(urlString);
            webPageBean.setWebPageType(35);
        } else if (urlString.contains(ARTICLE_DETAIL_PAGE) && isOwnDomainUrl) {
            webPageBean.setWebPageType(1);
            webPageBean.setSharePage(true);
        } else if (urlString.contains(ANNOUNCEMENT_DETAIL_PAGE) && isOwnDomainUrl) {
            webPageBean.setWebPageType(2);
        } else if (urlString.contains(HOME_PAGE) && isOwnDomainUrl) {
            if (urlString.contains(TEMPLATE_ID_PARAM)) {
                webPageBean.setFilterPageUrl(urlString);
                webPageBean.setWebPageType(33);
            } else {
                webPageBean.setWebPageType(3);
            }
            webPageBean.setSharePage(true);
        } else if (urlString.contains(DYNAMIC_DETAIL_PAGE) && isOwnDomainUrl) {
            webPageBean.setWebPageType(5);
            webPageBean.setSharePage(true);
        } else if (urlString.contains(ORDER_CHECK_PAGE) && isOwnDomainUrl) {
            webPageBean.setWebPageType(4);
        } else if ((urlString.contains(GEN_ORDER_PAGE) || urlString.contains(PAY_ORDER_PAGE)) && isOwnDomainUrl) {
            webPageBean.setWebPageType(6);
        } else if (urlString.contains(TRADE_DETAIL_PAGE) && isOwnDomainUrl) {
            webPageBean.setWebPageType(7);
        } else if (urlString.contains(REQUEST_REFUND_PAGE) && isOwnDomainUrl) {
            webPageBean.setWebPageType(8);
        } else if (urlString.contains(PAY_SUCCESS_PAGE) && isOwnDomainUrl) {
            // Payment result, Lakala, bank, union pay and order-style pages only set the filter
            // URL if none is stored yet, so the first URL of a payment flow, which carries tradeId
            // and tradeNo, stays the source for openPayOrder across later redirects.
            if (TextUtil.isEmpty(webPageBean.getFilterPageUrl())) {
                webPageBean.setFilterPageUrl(urlString);
            }
            webPageBean.setWebPageType(9);
        } else if (urlString.contains(PAY_FAILED_PAGE) && isOwnDomainUrl) {
            if (TextUtil.isEmpty(webPageBean.getFilterPageUrl())) {
                webPageBean.setFilterPageUrl(urlString);
            }
            webPageBean.setWebPageType(10);
        } else if (urlString.contains(GO_TO_MAP_PAGE) && isOwnDomainUrl) {
            webPageBean.setWebPageType(11);
        } else if (urlString.contains(TMALL_STORE_LIST_PAGE) && isOwnDomainUrl) {
            webPageBean.setWebPageType(12);
        } else if (urlString.contains(SHOP_CART_PAGE) && isOwnDomainUrl) {
            webPageBean.setWebPageType(15);
            webPageBean.setFilterPageUrl(urlString);
        } else if (urlString.contains(LAKALA_PAGE) && isOwnDomainUrl) {
            if (TextUtil.isEmpty(webPageBean.getFilterPageUrl())) {
                webPageBean.setFilterPageUrl(urlString);
            }
            webPageBean.setWebPageType(16);
        } else if (urlString.contains(BANK_PAGE) && isOwnDomainUrl) {
            if (TextUtil.isEmpty(webPageBean.getFilterPageUrl())) {
                webPageBean.setFilterPageUrl(urlString);
            }
            webPageBean.setWebPageType(17);
        } else if (urlString.contains(UNION_CUSTOMS_PAY_PAGE) && isOwnDomainUrl) {
            if (TextUtil.isEmpty(webPageBean.getFilterPageUrl())) {
                webPageBean.setFilterPageUrl(urlString);
            }
            webPageBean.setWebPageType(18);
        } else if (urlString.contains(BUSINESS_ITEM_DETAIL_PAGE) && isOwnDomainUrl) {
            webPageBean.setFilterPageUrl(urlString);
            webPageBean.setWebPageType(19);
        } else if (urlString.contains(ORDER_STYLE_PAGE) && isOwnDomainUrl) {
            if (TextUtil.isEmpty(webPageBean.getFilterPageUrl())) {
                webPageBean.setFilterPageUrl(urlString);
            }
            webPageBean.setWebPageType(20);
        } else if (isVrShelfPage(webPageBean)) {
            webPageBean.setWebPageUrl(urlString + ShareUrlBuilder.buildParams());
        } else if (urlString.contains(PAY_PASSWORD_PAGE) && isOwnDomainUrl) {
            webPageBean.setFilterPageUrl(urlString);
            webPageBean.setWebPageType(27);
        } else if (urlString.contains(TIP_PAGE)) {
            webPageBean.setWebPageType(28);
        } else if (urlString.contains(PROMOTION_PACKAGE_PAGE) && isOwnDomainUrl) {
            webPageBean.setFilterPageUrl(urlString);
            webPageBean.setWebPageType(30);
        } else if (urlString.contains(LIVE_ROOM_PAGE) && isOwnDomainUrl) {
            webPageBean.setFilterPageUrl(urlString);
            webPageBean.setWebPageType(31);
        } else if (urlString.contains(MY_INTEGRAL_PAGE) && isOwnDomainUrl) {
            webPageBean.setFilterPageUrl(urlString);
            webPageBean.setWebPageType(34);
        } else if (NumberUtil.parseInt(AppSession.getBusinessId()) == 15845 && urlString.contains(ALIPAY_HOST)) {
            webPageBean.setWebPageType(32);
            webPageBean.setSharePage(false);
        } else {
            // With a filter URL already stored, an unmatched URL keeps the previous type, so a
            // redirect inside a payment flow does not reset it; otherwise own-domain pages become
            // 26 and foreign pages 14 with sharing on.
            if (TextUtil.isEmpty(webPageBean.getFilterPageUrl())) {
                //需要判断是否是自己域的页面
                if (isOwnDomainUrl) {
                    webPageBean.setWebPageType(26);
                } else {
                    webPageBean.setWebPageType(14);
                    webPageBean.setSharePage(true);
                }
            }
        }
    }

    /**
     * Unlike the branches above, only the configured base scheme is accepted here, and a URL
     * already carrying "app=1" is excluded so the share parameters are not appended to it again.
     */
    public boolean isVrShelfPage(WebPageBean webPageBean) {
        String baseUrl = AppSession.getBaseUrl();
        String urlString = webPageBean.getWebPageUrl();
        return urlString.contains(VR_SHELF_URL) && isUnderBaseUrl(urlString, baseUrl)
                && !urlString.contains("app=1");
    }

    /**
     * Prefix test that also requires a boundary after the base: with base "B", "B", "B/x", "B?q"
     * and "B#f" pass, while "Bx" fails because the next character is 'x'. A base ending in "/" or
     * an empty base passes any URL that starts with it.
     */
    private static boolean isUnderBaseUrl(String url, String baseUrl) {
        if (url == null || baseUrl == null || !url.startsWith(baseUrl)) {
            return false;
        }
        if (baseUrl.isEmpty() || baseUrl.endsWith("/") || url.length() == baseUrl.length()) {
            return true;
        }
        // Safe to index here because the earlier check returned for equal lengths and startsWith
        // guarantees the URL is at least as long as the base.
        char next = url.charAt(baseUrl.length());
        return next == '/' || next == '?' || next == '#';
    }

    /**
     * 根据页面类型设置全屏和屏幕方向
     */
    public void applyWindowStyle(WebPageBean webPageBean, @NonNull WebPageView webPageView) {
        // Type 14 is the foreign-domain page from the fallback branch; it alone gets full screen
        // and sensor rotation, and every other type is forced out of full screen and locked to
        // portrait.
        if (webPageBean.getWebPageType() == 14) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 加载上一页
     */
    public void loadPage(WebView webView) {
        // Reloads the snapshot from before the last classification, repeating it as a POST with
        // its stored key-value body when it was posted, else as a plain GET.
        if (previousPage.isPost()) {
            webView.postUrl(previousPage.getWebPageUrl(), EncodingUtils.getBytes(previousPage.getPostKeyValue(), "BASE64"));
        } else {
            webView.loadUrl(previousPage.getWebPageUrl());
        }
    }

    /**
     * 功能性actionPage
     */
    public boolean dispatchFilterAction(WebPageBean webPageBean) {
        // Returns false without acting when no filter URL is stored, since every action reads its
        // parameters from that URL; true means a native screen was started for the current type.
        boolean toAction = false;
        if (TextUtil.isEmpty(webPageBean.getFilterPageUrl())) {
            return toAction;
        }

        // Types 9 and 10 both go to openPayOrder, where 9 opens the order detail and 10 restarts
        // payment.
        if (webPageBean.getWebPageType() == 9 || webPageBean.getWebPageType() == 10) {
            openPayOrder(webPageBean);
            toAction = true;
        } else if (webPageBean.getWebPageType() == 19) {
            openBusinessItem(webPageBean);
            toAction = true;
        } else if (webPageBean.getWebPageType() == 15) {
            openTmallStore(webPageBean);
            toAction = true;
        } else if (webPageBean.getWebPageType() == 27) {
            openModifyPayPwd();
            toAction = true;
        } else if (webPageBean.getWebPageType() == 30) {
            openPromotionItem(webPageBean);
            toAction = true;
        } else if (webPageBean.getWebPageType() == 31) {
            openLiveShow(webPageBean);
            toAction = true;
        } else if (webPageBean.getWebPageType() == 33) {
            openTemplate(webPageBean);
            toAction = true;
        } else if (webPageBean.getWebPageType() == 34) {
            openIntegralParadise(webPageBean);
            toAction = true;
        } else if (webPageBean.getWebPageType() == 35) {
            openWallet(webPageBean);
            toAction = true;
        }
        return toAction;
    }

    /**
     * 打开模板
     */
    private void openTemplate(WebPageBean webPageBean) {
        // When parentTemplateId is absent the template id goes first and the empty parent second;
        // when present the parent goes first and the template id second, so the argument order
        // depends on which ids the URL carries.
        String urlString = webPageBean.getFilterPageUrl();
        String templateId = Uri.parse(urlString).getQueryParameter(TEMPLATE_ID_PARAM);
        String parentTemplateId = Uri.parse(urlString).getQueryParameter("parentTemplateId");
        if (TextUtil.isEmpty(parentTemplateId)) {
            OrderNavigator.startTemplate(activity, templateId, parentTemplateId);
        } else {
            OrderNavigator.startTemplate(activity, parentTemplateId, templateId);
        }
    }

    /**
     * 我的钱包
     */
    private void openWallet(WebPageBean webPageBean) {
        Intent intent = new Intent(activity, MyWalletActivity.class);
        activity.startActivity(intent, false);
    }

    /**
     * 积分乐园
     */
    private void openIntegralParadise(WebPageBean webPageBean) {
        Intent intent = new Intent(activity, IntegralParadiseActivity.class);
        activity.startActivity(intent, false);
    }

    private void openLiveShow(WebPageBean webPageBean) {
        String liveId = "";
        String urlString = webPageBean.getFilterPageUrl();
        try {
            // If parsing throws, liveId stays the empty string and the player is still started
            // with it.
            liveId = Uri.parse(urlString).getQueryParameter("liveId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        new LiveShowPlayPresenter(activity).playLive(liveId, true);
    }

    private void openPromotionItem(WebPageBean webPageBean) {
        String promotionId = "";
        String urlString = webPageBean.getFilterPageUrl();
        try {
            promotionId = Uri.parse(urlString).getQueryParameter("promotionId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The promotion id comes from the query as text and is converted with NumberUtil.parseInt
        // before navigation.
        OrderNavigator.startPromotionPackage(activity, NumberUtil.parseInt(promotionId));
    }

    /**
     * 重置支付密码
     */
    private void openModifyPayPwd() {
        Intent intent = new Intent(activity, ModifyPayPwdActivity.class);
        activity.startActivity(intent, false);
        //该web页面也需要刷新
        PreferencesUtil.putBoolean(activity, "REFRESH_WEB_VIEW", true);
    }

    /**
     * 是否通知后退事件
     */
    public boolean isBackAllowed(WebPageBean webPageBean) {
        // Pay-in-progress and order-check pages (types 6, 10, 16, 17, 4, 18, 28) block a plain back.
        // goBack routes these to prompts or the order screen instead.
        if (webPageBean.getWebPageType() == 6
                || webPageBean.getWebPageType() == 10
                || webPageBean.getWebPageType() == 16
                || webPageBean.getWebPageType() == 17
                || webPageBean.getWebPageType() == 4
                || webPageBean.getWebPageType() == 18
                || webPageBean.getWebPageType() == 28) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 重定向后退事件
     */
    public void goBack(final WebPageBean webPageBean) {
        // Pages where back is allowed finish directly, except type 9 which returns to main tab 2;
        // blocked pages only react when a listener is set, and with no listener a back press on
        // them does nothing.
        int pageType = webPageBean.getWebPageType();
        if (isBackAllowed(webPageBean)) {
            // After a completed payment the user lands on main tab 2 and that tab is told to
            // change before this screen closes.
            if (pageType == 9 || pageType == 6) {//支付完成后返回
                OrderNavigator.switchMainTab(activity, 2);
                AccountHelper.notifyOrderTabChanged(activity, 2);
                activity.finishAnimation();
            } else if (this.onGoBackListener == null || !this.onGoBackListener.onGoBack()) {
                Intent intent = new Intent();
                activity.setResult(5, intent);
                activity.finishAnimation();
            }
        } else {
            if (onGoBackListener != null) {
                // A gateway tip page (28) goes to openPayOrder, which for type 28 opens the order
                // detail.
                if (pageType == 28) {
                    openPayOrder(webPageBean);
                } else if (pageType == 4) {//订单扫码页控制唤出订单取消
                    onGoBackListener.onShowCancelOrder();
                } else if (pageType == 17 || pageType == 18) {//查询订单支付状态
                    try {
                        // The tradeId comes from the stored filter URL, the first payment URL of
                        // this flow; a parse or request failure finishes the screen instead of
                        // leaving the user stuck.
                        String tradeId = Uri.parse(webPageBean.getFilterPageUrl()).getQueryParameter("tradeId");
                        ApiClient.getInstance().checkOrderStatus(AppSession.customer.getCustomerId(), tradeId, new StandardCallback(activity) {
                            @Override
                            public void onSuccess(JsonResult response) throws Exception {
                                // orderStatus 1 shows the cancel-payment prompt; any other status
                                // retypes the page to 28 so openPayOrder opens the order detail
                                // instead of paying again.
                                int payStatus = response.getInt("orderStatus");
                                if (payStatus == 1) {
                                    onGoBackListener.onShowCancelPay();
                                } else {
                                    webPageBean.setWebPageType(28);
                                    openPayOrder(webPageBean);
                                }
                            }

                            @Override
                            public void onError(int statusCode) {
                                // A failed status query closes the screen rather than prompting on
                                // an unknown status.
                                activity.finishAnimation();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.finishAnimation();
                    }
                } else {
                    // Remaining blocked types, 6, 10 and 16, ask the user whether to cancel the
                    // payment.
                    onGoBackListener.onShowCancelPay();
                }
            }
        }
    }

    /**
     * 打开门店
     */
    private void openTmallStore(WebPageBean webPageBean) {
        String tmallShopId = "";
        String storeId = "";
        String urlString = webPageBean.getFilterPageUrl();
        try {
            // Missing parameters leave whatever getQueryParameter returned, and the store screen
            // is still opened with them.
            tmallShopId = Uri.parse(urlString).getQueryParameter("tmallShopId");
            storeId = Uri.parse(urlString).getQueryParameter("storeId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.info("webPageUrl-filter:" + urlString + " -- businessId:" + tmallShopId + " -- storeId:" + storeId);
        OrderNavigator.startTmallStore(activity, tmallShopId, storeId);
        //该web页面也需要刷新
        PreferencesUtil.putBoolean(activity, "REFRESH_WEB_VIEW", true);
    }

    private void openBusinessItem(WebPageBean webPageBean) {
        String itemId = "";
        String storeId = "";
        String urlString = webPageBean.getFilterPageUrl();
        try {
            itemId = Uri.parse(urlString).getQueryParameter("businessItemId");
            storeId = Uri.parse(urlString).getQueryParameter("storeId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.info("webPageUrl-filter:" + urlString + " -- itemId:" + itemId + " -- storeId:" + storeId);
        OrderNavigator.openGoodsDetail(activity, itemId, storeId);
        //该web页面也需要刷新
        PreferencesUtil.putBoolean(activity, "REFRESH_WEB_VIEW", true);
    }

    /**
     * 打开订单支付页
     */
    private void openPayOrder(WebPageBean webPageBean) {
        // A second call inside the guard's window is dropped, which also keeps the status callback
        // and back press from opening two screens.
        if (submitGuard.isFastClick()) {
            return;
        }
        String orderId = "";
        String orderNo = "";
        try {
            // Both values come from the filter URL kept by setWebPageTypeByUrl, not from the page
            // currently shown.
            orderId = Uri.parse(webPageBean.getFilterPageUrl()).getQueryParameter("tradeId");
            orderNo = Uri.parse(webPageBean.getFilterPageUrl()).getQueryParameter("tradeNo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.info("webPageUrl-filter:" + webPageBean.getFilterPageUrl() + " -- orderId:" + orderId + "-- orderNo:" + orderNo);

        OrderBean orderBean = new OrderBean();
        orderBean.setTid(orderId);
        orderBean.setTaobaoTradeId(orderNo);
        // The web screen is finished before the next screen starts, so after paying or viewing the
        // order the user does not return to this page.
        activity.finishAnimation();
        // Types 9 and 28 open the order detail by tradeNo; every other type, such as 10, 16, 17 or
        // 18, restarts payment through PayFactory with tradeId and tradeNo in an OrderBean.
        if (webPageBean.getWebPageType() == 9 || webPageBean.getWebPageType() == 28) {
            OrderNavigator.startOrderDetail(activity, orderNo, 0, true);
        } else {
            PayFactory.pay(activity, orderBean);
        }
    }

    /**
     * Callbacks the hosting screen supplies for back handling; without one, blocked pages ignore
     * back and allowed pages finish directly.
     */
    public interface OnGoBackListener {

        /**
         * Return true when back was handled, for example by navigating the web view; false lets
         * goBack finish the screen with result code 5.
         */
        boolean onGoBack();

        void onShowCancelPay();

        void onShowCancelOrder();
    }

    /**
     * 拉卡拉/网银 支付回调逻辑
     */
    public void finishPayFlow(WebPageBean webPageBean) {
        // Lakala, bank and union pay pages (16, 17, 18) go to openPayOrder, which for these types
        // restarts payment; any other type closes the screen, switches to main tab 1 and asks tabs
        // 0 and 1 to refresh.
        if (webPageBean.getWebPageType() == 16) {
            openPayOrder(webPageBean);
        } else if (webPageBean.getWebPageType() == 17) {
            openPayOrder(webPageBean);
        } else if (webPageBean.getWebPageType() == 18) {
            openPayOrder(webPageBean);
        } else {
            activity.finishAnimation();
            //通知其他界面刷新
            OrderNavigator.switchMainTab(activity, 1);
            AccountHelper.notifyTabRefresh(activity, 0);
            AccountHelper.notifyTabRefresh(activity, 1);
        }
    }

    /**
     * 是否为首页、文章详情、动态详情或设置支付密码页
     */
    public boolean isTopLevelPage(WebPageBean webPageBean) {
        // True for home (3), article detail (1), dynamic detail (5) and pay password (27),
        // matching the doc comment's list.
        if (webPageBean.getWebPageType() == 3
                || webPageBean.getWebPageType() == 1
                || webPageBean.getWebPageType() == 5
                || webPageBean.getWebPageType() == 27) {
            return true;
        } else {
            return false;
        }
    }

}
