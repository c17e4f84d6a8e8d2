/*
 * Receives calls from JavaScript in a WebView: clickOnAndroid takes a numeric function index and a
 * string of parameters, posts the work to a Handler, and runs navigation, a cart refresh, a login
 * prompt or a payment through orderPay. The return value is worked out at once, before the posted
 * work runs. Parameters are either a plain order number or a JSON object, depending on the index.
 */
package app.zalletix.a15932.presenter.H5;

import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import app.zalletix.a15932.center.AccountHelper;
import app.zalletix.a15932.center.CartHelper;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.sdk.pay.PayManager;
import app.zalletix.a15932.view.integral.IntegralParadiseActivity;

import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用来接收来自h5页面的js发出的调用
 */
public class AndroidClickJsHandler {

    private BaseActivity baseActivity;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * construct it on the main thread; calls from JavaScript arrive on another thread, and posting
     * moves the work to the UI thread.
     */
    private Handler mHandler = new Handler();

    public AndroidClickJsHandler(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @JavascriptInterface
    public int clickOnAndroid(final int functionIndex, final String params) {

        mHandler.post(new Runnable() {

            @Override
            public void run() {

                switch (functionIndex) {
                    case 4:
                        baseActivity.finishAnimation();
                        break;
                    // Indexes 1 and 2 pass the pay type directly; index 5 passes -1, which
                    // orderPay replaces with the payType from the JSON.
                    case 1:
                        orderPay(1, functionIndex, params);
                        break;
                    case 2:
                        orderPay(2, functionIndex, params);
                        break;
                    case 5:
                        orderPay(-1, functionIndex, params);
                        break;
                    case 6:
                        OrderNavigator.startOrderDetail(baseActivity, params, 1, true);
                        baseActivity.finishAnimation();
                        break;
                    case 7:  //刷新购物车
                        CartHelper.getInstance().clearCache();
                        CartHelper.getInstance().refreshCartList();
                        break;
                    case 8:
                        AccountHelper.toLogin(baseActivity);
                        break;
                    case 9:
                        OrderNavigator.startOrderDetail(baseActivity, params, 0, true);
                        baseActivity.finishAnimation();
                        break;
                    case 10:
                        // Empty parameters do nothing; otherwise the refresh flag is stored before
                        // parsing, so it stays set even when the JSON fails to parse.
                        if (!TextUtil.isEmpty(params)) {
                            PreferencesUtil.putBoolean(baseActivity, "REFRESH_WEB_VIEW", true);
                            try {
                                JSONObject jsonObject = new JSONObject(params);
                                String businessId = jsonObject.getString("businessId");
                                String storeId = jsonObject.getString("storeId");
                                OrderNavigator.startStoreHome(baseActivity, businessId, storeId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 11:
                        OrderNavigator.startOrderList(baseActivity, 1);
                        baseActivity.finishAnimation();
                        break;
                    case 12:
                        OrderNavigator.openGoodsDetail(baseActivity, params);
                        break;
                    case 13:
                        Intent intent = new Intent();
                        // NEW_TASK is added to this intent only; the other cases navigate through
                        // OrderNavigator.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(baseActivity, IntegralParadiseActivity.class);
                        baseActivity.startActivity(intent, false);
                        break;
                    default:
                        break;
                }
            }
        });
        return functionIndex == 10 ? 1 : -1;
    }

    /**
     * 订单支付
     *
     * @param payType 调用支付方式
     * @param params  支付参数
     */
    private void orderPay(int payType, int jsFunctionIndex, String params) {
        // Empty parameters skip payment. For index 5 the parameters are JSON, for example
        // {"orderNo":"A1","payBusinessType":2,"payType":3}, which gives pay(customerId, 1, 3,
        // "A1", 2, "", ""); for indexes 1 and 2 the parameters are the order number and
        // payBusinessType stays 0.
        if (!TextUtil.isEmpty(params)) {
            int payBusinessType = 0;
            String orderNo = "";
            try {
                if (jsFunctionIndex == 5) {
                    JSONObject jsonObject = new JSONObject(params);
                    orderNo = jsonObject.getString("orderNo");
                    payBusinessType = jsonObject.getInt("payBusinessType");
                    payType = jsonObject.getInt("payType");
                }else {
                    orderNo = params;
                }
                // Relies on AppSession.customer being set, that is, on a signed-in user.
                new PayManager(baseActivity).pay(AppSession.customer.getCustomerId(), 1, payType, orderNo, payBusinessType, "", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void startProductDetail(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString gives an empty string for a missing key, so only malformed JSON reaches
            // the catch.
            String itemId = jsonObject.optString("itemId");
            String storeId = jsonObject.optString("storeId");
            LogUtil.debugWithTag("startProductDetailStoreId", "" + storeId);
            OrderNavigator.openGoodsDetail(baseActivity, itemId, storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
