/*
 * Signs a user in through ApiClient and, on a successful response, stores the returned settings,
 * requires a guide with a positive guider id and business id, caches the customer, refreshes
 * AppSession and replaces the stored UserBean rows. The outcome reaches the caller only through
 * Listener. The app id and channel id are read once when the object is built, so every login call
 * from one instance sends those values.
 */
package app.zalletix.a15932.model.modelWork.login;

import android.content.Context;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.core.AppCache;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.UserBean;
import app.zalletix.a15932.model.javabean.login.CustomerBean;
import app.zalletix.a15932.model.javabean.login.GuideBean;
import app.zalletix.a15932.model.jsonanalyis.login.CustomerJsonParser;
import app.zalletix.a15932.sdk.IM.ContactServiceChecker;
import app.zalletix.a15932.sdk.IM.IMManager;
import app.zalletix.a15932.utils.AppUtils;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.StandardCallback;

import org.json.JSONException;
import org.litepal.crud.DataSupport;

/**
 * 标记登录页面具体业务处理
 */

public class LoginModelWork {

    /**
     * Read from AppSession only in the constructor, so a later change in AppSession is not seen by
     * an existing instance.
     */
    private String appId;
    private String channelId;

    public LoginModelWork() {
        appId = AppSession.getAppId();
        channelId = AppSession.getChannelId();
    }

    public interface Listener {
        void success(JsonResult result);
        void error(JsonResult error);
    }

    /**
     * No value is returned; success, server failure and transport error all end in a Listener
     * call, except when onSuccess throws part way.
     */
    public void login(final Context context, final String loginName, final String pwd, final int operationType, final String openId, final String pushChannelType, String pushChannelId, final Listener listener) {
        ApiClient.getInstance().login(loginName, pwd, operationType, openId, appId, channelId, pushChannelType, pushChannelId,
            new StandardCallback(context, true) {
                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    //获取html5Url并存储起来
                    String html5Url = result.getString("html5Url");
                    // The settings from here down to the IM account are saved before the guide
                    // check, so they stay stored even when the sign-in is then rejected.
                    AppUtils.saveHtml5Url(html5Url);
                    ContactServiceChecker.check(result);
                    //商家手机号
                    AppUtils.saveBusinessMobile(mContext, result.getString("businessMobile"));
                    //首页刷新时间间隔(分钟)
                    AppUtils.saveHomeRefreshMinutes(mContext, result.getInt("homeRefreshMinutes"));
                    AppUtils.saveConfig(result);
                    //导购别名
                    AppUtils.saveGuiderAlias(mContext, result.getString("guiderAlias"));
                    IMManager.getInstance().saveAccount(result);
                    //保存用户是否已有IM账号
                    if (result.getData().toString().contains("isExistIMAccount")) {
                        try {
                            int isExistIMAccount = result.getInt("isExistIMAccount");
                            PreferencesUtil.putInt(mContext, "IM_ACCOUNT_HAS_CREATE", isExistIMAccount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    //解析用户信息，保存

                    CustomerJsonParser jsonParser = new CustomerJsonParser(result.getData());
                    CustomerBean customerBean = jsonParser.parse();
                    //保存导购数据
                    int guiderId = 0;
                    String businessId = "";
                    GuideBean guideBean = customerBean.getGuideBean();
                    if (guideBean != null) {
                        guiderId = guideBean.getGuiderId();
                        businessId = guideBean.getBusinessId();
                    }
                    // Both values must be positive: for example businessId "12" with guiderId 5
                    // caches the customer, while guiderId 0 goes to the error branch.
                    if (NumberUtil.parseInt(businessId) > 0 && guiderId > 0) {
                        AppCache.getInstance(mContext).saveCustomer(customerBean);
                        AppSession.refresh(mContext);
                    } else {
                        // A customer without a guide gets no session, so the sign-in fails.
                        listener.error(result);
                        // Returning here skips the UserBean update, so listener.success is not
                        // called.
                        return;
                    }

                    UserBean userBean = GsonHelper.getInstance().fromJson(result.getResult(), UserBean.class);
                    // Every stored UserBean row is deleted before the new one is saved, so at most
                    // one remains.
                    for (UserBean bean : DataSupport.findAll(UserBean.class)) {
                        bean.delete();
                    }
                    // A failed save is thrown out of onSuccess rather than passed to
                    // listener.success.
                    userBean.saveThrows();
                    LogUtil.info("用户ID = " + userBean.getId() +
                        "，用户名 = " + userBean.getCustomerName() +
                        " customID = " + userBean.getCustomerId());
                    listener.success(result);
                }

                @Override
                public void onError(int errorType) {
                    // Only the error type is known here, so the listener receives null and must
                    // allow for it.
                    listener.error(null);
                }

                @Override
                public void onFailure(JsonResult error) {
                    listener.error(error);
                }
            });
    }
}
