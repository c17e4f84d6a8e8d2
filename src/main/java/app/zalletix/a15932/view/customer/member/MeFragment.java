/*
 * Shows the signed-in customer's member page: it fetches the member info through the presenter, or
 * reads the cached JSON when offline, and renders it into the header, counters, coupon counts and
 * order badges in loadMineInfo. Each render also copies the guide fields into AppCache and
 * AppSession. A guider change triggers broadcasts that other screens act on. Reloads come from
 * lazyLoadData, from the fragment becoming visible, from the three registered broadcast actions
 * and from EventBus RefreshEvent. The EventBus registration at the end of onViewCreatedMvp is
 * paired with the unregister in onDestroyView. The header image stretches while the scroll view is
 * pulled down at its top and animates back to its rest size on release.
 */
package app.zalletix.a15932.view.customer.member;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.base.LdyBaseMvpFragment;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.center.ShareHelper;
import app.zalletix.a15932.core.App;
import app.zalletix.a15932.core.AppCache;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.event.RefreshEvent;
import app.zalletix.a15932.model.javabean.customer.GiftBean;
import app.zalletix.a15932.model.javabean.customer.NewCustomerMineInfoBean;
import app.zalletix.a15932.model.javabean.login.GuideBean;
import app.zalletix.a15932.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15932.sdk.IM.ContactServiceChecker;
import app.zalletix.a15932.sdk.IM.IMManager;
import app.zalletix.a15932.utils.AppUtils;
import app.zalletix.a15932.view.MemberCodeDialog;
import app.zalletix.a15932.view.coupon.NewCouponActivity;
import app.zalletix.a15932.view.customer.MemberLevelUpDialog;
import app.zalletix.a15932.view.customer.MyInfoActivity;
import app.zalletix.a15932.view.customer.MyPrivilegeActivity;
import app.zalletix.a15932.view.customer.MyWalletActivity;
import app.zalletix.a15932.view.customer.collection.MyCollectionActivity;
import app.zalletix.a15932.view.evaluate.EvaluatsCenterActivity;
import app.zalletix.a15932.view.groupOn.GroupOnListActivity;
import app.zalletix.a15932.view.integral.IntegralParadiseActivity;
import app.zalletix.a15932.view.message.SystemMsgActivity;
import app.zalletix.a15932.view.offlineActivities.MyOfflLineActivitiesListActivity;
import app.zalletix.a15932.view.order.orderList.OrdersActivity;
import app.zalletix.a15932.view.order.refundOrder.RefundListActivity;
import app.zalletix.a15932.view.settings.SettingActivity;
import app.zalletix.a15932.view.storeService.MyServiceActivity;

import com.baidu.mobstat.StatService;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.Component.imageLoader.listener.BitmapLoadListener;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.file.FileConfig;
import com.u1city.androidframe.common.file.FileUtils;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.network.NetworkHelper;
import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.StandardCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;
import moncity.umengcenter.share.engine.QrCodeParam;
import moncity.umengcenter.share.view.ShareBoardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts both as the MVP view, whose loadMineInfo the presenter calls with fresh data, and as the
 * single click listener for every entry row, so onClick dispatches purely on view id.
 */
public class MeFragment extends LdyBaseMvpFragment<MeFragmentContract.View, MeFragmentPresenter> implements View.OnClickListener, MeFragmentContract.View {

    protected static final String TAG = "MeFragment";
    /**
     * Formats the account balance with exactly two decimals, so 12.5 is shown as 12.50 and 3 as
     * 3.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Filled in loadMineInfo only when the invite feature is on, otherwise set to an empty string;
     * the share board shows it as a tip only when it is non-empty.
     */
    private String shareFriendsTips;
    private TextView memberVipLevelRemark;
    private TextView userName;
    private ImageView userImage;
    private TextView pointNum;
    private TextView favorNum;
    private TextView currentVIPLevel;
    private TextView shareNum;
    private ImageView unread;
    private TextView shopCarNumTv;
    private TextView levelTv;
    private TextView tvWallet;
    private TextView daiVouchersNum;
    private TextView liVouchersNum;
    private TextView youVouchersNum;
    private TextView fuVouchersNum;
    /**
     * Holds the last bean passed to loadMineInfo; the QR code click and the level-up dialog read
     * it later, so it is null until the first load.
     */
    private NewCustomerMineInfoBean newCustomerMineInfo;
    private ImageView unreadSystemMsg;
    //待支付订单数
    private TextView waitPaymentNum;
    //待发货订单数
    private TextView waitSendNum;
    //待收货订单数
    private TextView deliveryNum;
    //退款
    private TextView refundNum;
    //待评论订单数
    private TextView evaluateNum;

    /*******************************会员头部变色*****************************************************/
    private static final String URL_PART = "person_center_bg_";
    private ScrollView sv_anim_scroll;
    private ImageView iv_anim_scroll;
    private RelativeLayout rl_me_title;
    /**
     * Rest size of the header image in pixels, set once in onViewCreatedMvp from the screen width;
     * the pull-stretch and the release animation both return to this size.
     */
    private float imgWidth;
    private float imgHeight;
    /**
     * Height divided by width of the header image, used to keep the aspect ratio while the image
     * is stretched.
     */
    private float ratio;
    /**
     * Finger Y position at the moment a pull starts, the anchor from which the stretch distance is
     * measured.
     */
    private float mFirstPosition = 0;
    /**
     * True from the first stretching move until the finger lifts, so later moves reuse the same
     * anchor instead of resetting it.
     */
    private Boolean mScaling = false;


    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "会员中心");
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "会员中心");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 统一客服中心
     */
    private void initUnifiedCustomerCenter() {
        // Shows the customer centre row only when a contact service is configured, and labels it
        // with the current IM unread count; for example 3 unread gives the text 3 followed by the
        // unread suffix, with only the digit coloured because the span ends at
        // strMsgCounts.length().
        LinearLayout unified_customer_center_ll = (LinearLayout) findViewById(R.id.unified_customer_center_ll);
        if (ContactServiceChecker.hasContactService()) {
            unified_customer_center_ll.setVisibility(View.VISIBLE);
            int noReadMsgCounts = IMManager.getInstance().getUnreadCount();
            TextView unified_customer_center_unread_tv = (TextView) findViewById(R.id.unified_customer_center_unread_tv);
            if (noReadMsgCounts > 0) {
                String strMsgCounts = noReadMsgCounts + "";
                unified_customer_center_unread_tv.setText(SpanUtil.setColor(strMsgCounts + "条未读", getResources().getColor(R.color.main_color), 0, strMsgCounts.length()));
            } else {
                unified_customer_center_unread_tv.setText("");
            }
        } else {
            unified_customer_center_ll.setVisibility(View.GONE);

        }

        // The listener is attached even when the row is hidden; onClick routes this id to the IM
        // chat.
        unified_customer_center_ll.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }

    }

    //缩放大图片 以适应屏幕显示
    private Bitmap resizeBitMap(int id, int dstWidth, int dstHeight) {
        // Decodes in two passes: the first, with inJustDecodeBounds, only reads the resource's
        // width and height without allocating pixels, and the second decodes with a power-of-two
        // sample size derived from them.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id, opt);
        // Bases the sample size on whichever dimension differs more from the target, so that side
        // is the one reduced.
        boolean heightPriority = Math.abs(opt.outHeight - dstHeight) >= Math.abs(opt.outWidth - dstWidth);
        double scale = 0;
        // A sample size is only computed once the product reaches this threshold; below it scale
        // stays 0, which BitmapFactory treats like 1, so the image decodes at full size.
        if (opt.outHeight * opt.outWidth * 2 >= 1638) {
            // Integer division, then rounded down to a power of two: height 2000 against a target
            // of 600 gives 3, log2(3) is about 1.58, floor 1, so scale 2; an image smaller than
            // the target gives 0, log of 0 is negative infinity and the power becomes 0, so no
            // sampling.
            double sampleSize = heightPriority ? (opt.outHeight / dstHeight) : (opt.outWidth / dstWidth);

            scale = (int) Math.pow(2d, Math.floor(Math.log(sampleSize) / Math.log(2d)));
        }

        opt.inJustDecodeBounds = false;
        opt.inTempStorage = new byte[128];
        // Decodes until one attempt completes without an exception, doubling the sample size after
        // each failure so every retry asks for a smaller bitmap.
        while (true) {
            try {
                opt.inSampleSize = (int) scale;
                bitmap = BitmapFactory.decodeResource(getResources(), id, opt);
                break;
            } catch (Exception ex) {
                scale = scale * 2;
            }
        }
        return bitmap;
    }

    /**
     * 将导购员信息保存
     */
    private void setGuider(GuideBean guideBean) {
        // Saves the guide to the cache first; the session still holds the previous guide until
        // AppSession.refresh at the end, which is what makes the comparison below meaningful.
        AppCache.getInstance(getActivity()).saveGuideBean(guideBean);
        // The guider id is compared with the session's value before refresh overwrites it.
        // Only a change of guider re-initialises IM and refreshes the main screen.
        if (AppSession.isLogin() && guideBean.getGuiderId() != AppSession.customer.getGuideBean().getGuiderId()) {
            getActivity().sendBroadcast(new Intent("ACTION_IM_REINIT"));
            // Tags the broadcast with from=mefragment so this fragment's own onReceiveBroadCast
            // ignores it rather than reloading in response to the change it just made.
            Intent intent = new Intent("ACTION_REFRESH_MAINACTIVITY");
            intent.putExtra("from", "mefragment");
            getActivity().sendBroadcast(intent);
        }
        AppSession.refresh(getActivity());
    }

    public void getData() {

        // Offline path: shows the no-network toast, hides the loading indicator and renders the
        // cached member info instead, without a request.
        if (!NetworkHelper.isAvailable(getActivity())) {
            showToast(R.string.toast_no_net);
            dismissRequestLoading();
            getCache();
            return;
        }
        // Only requests when a customer is in the session; with no customer nothing is loaded or
        // shown. mIsFirstVisite is passed through to the presenter unchanged.
        if (AppSession.customer != null)
            getPresenter().loadData(AppSession.customer.getCustomerId(), mIsFirstVisite);
    }

    private void getCache() {
        // The cached JSON keeps the member bean under the Result key; it is parsed and rendered
        // through the same loadMineInfo path as fresh data, and nothing happens when no cache
        // exists.
        JSONObject jsonObject = AppCache.getInstance(App.getContext()).getMineInfoCache();
        if (jsonObject != null) {
            LogUtil.debugWithTag(TAG, "getCache:" + jsonObject.toString());
            loadMineInfo(GsonHelper.getInstance().fromJson(jsonObject.optString("Result"), NewCustomerMineInfoBean.class));
        }
    }

    /**
     * 获取背景图文件
     */
    private File getBgFile() {
        // URL_PART serves both as the preference key that stores the last saved background URL and
        // as the prefix of the stored file name; with nothing stored the method returns null.
        String bgName = PreferencesUtil.getString(getActivity(), URL_PART);
        LogUtil.info("iv_anim_scroll getBgFile:" + bgName);
        File file = null;
        if (!TextUtil.isEmpty(bgName)) {
            FileConfig fileRequest = new FileConfig();
            fileRequest.setType(1);
            fileRequest.setName(URL_PART + bgName);
            file = FileUtils.findFile(getActivity(), fileRequest);
        }
        return file;
    }

    /**
     * 保存背景图文件
     */
    private void saveBgFile(String url, Bitmap resource) {
        // Stores the URL under the same preference key getBgFile reads, and writes the bitmap to a
        // file named URL_PART plus that URL, so getBgFile can find it later.
        PreferencesUtil.putString(getActivity(), URL_PART, url);
        LogUtil.info("iv_anim_scroll saveBgFile:" + url);
        FileConfig fileRequest = new FileConfig();
        fileRequest.setType(1);
        fileRequest.setName(URL_PART + url);
        File output = FileUtils.createFile(getActivity(), fileRequest);
        BitmapUtils.saveBitmap(output, resource);
    }

    /**
     * Assigns the bean before the null check, so a null bean also clears the stored one and
     * disables the QR code click. Rendering stops when either the bean or the session customer is
     * null. The guide is synced before any view is touched.
     */
    @Override
    public void loadMineInfo(NewCustomerMineInfoBean newCustomerMineInfo) {
        this.newCustomerMineInfo = newCustomerMineInfo;
        if (this.newCustomerMineInfo == null || AppSession.customer == null) {
            return;
        }
        updateGuider(this.newCustomerMineInfo);
        //背景图
        final ImageView bgImage = (ImageView) findViewById(R.id.iv_anim_scroll);
        String backgroundPicUrl = this.newCustomerMineInfo.getBackgroundPicUrl();
        // With a background URL: a stored file whose name contains the URL counts as already
        // downloaded and the download is skipped. Otherwise the image is loaded, and a failed load
        // falls back to the bundled drawable scaled to the header size; an empty URL uses the
        // bundled drawable directly.
        if (!TextUtil.isEmpty(backgroundPicUrl)) {
            File bgFile = getBgFile();
            boolean hasDownload = false;
            if (bgFile != null && bgFile.getName().contains(backgroundPicUrl)) {
                hasDownload = true;
            }
            if (!hasDownload) {
                ImageLoaderManager.getInstance().loadBitmap(MeFragment.this.getActivity(), backgroundPicUrl, new BitmapLoadListener() {
                    @Override
                    public void onSuccess(String imageUri, Bitmap bitmap) {
                        bgImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailure(String imageUri) {
                        Bitmap bmp = resizeBitMap(R.drawable.img_background_me, (int) imgWidth, (int) imgHeight);
                        bgImage.setImageBitmap(bmp);
                    }
                });
            }
        } else {
            bgImage.setImageResource(R.drawable.img_background_me);
        }
        //客服中心
        findViewById(R.id.ll_service).setVisibility(this.newCustomerMineInfo.isOpenCustomerService() ? View.VISIBLE : View.GONE);

        //钱包入口
        if (this.newCustomerMineInfo.getIsOpenWallet() != 1 && ! (this.newCustomerMineInfo.getAccountAmount() > 0)) {
            findViewById(R.id.view_line).setVisibility(View.GONE);
            findViewById(R.id.ll_wallet).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_wallet).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            SpannableStringBuilder ssbWallet = SpanUtil.setColor("账户余额： \u00a5" + df.format(newCustomerMineInfo.getAccountAmount()), getResources().getColor(R.color.main_color), 5);
            tvWallet.setText(ssbWallet);
        }

        //活动入口
        if (this.newCustomerMineInfo.isOpenBusinessActivity()) {
            findViewById(R.id.ll_activity).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_border_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_activity).setVisibility(View.GONE);
            findViewById(R.id.activity_border_view).setVisibility(View.GONE);
        }

        // An empty remark leaves whatever text the view already had rather than clearing it.
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getCurrentVIPLevelRemark())) {
            memberVipLevelRemark.setText(newCustomerMineInfo.getCurrentVIPLevelRemark());
        }
        // The avatar comes from the session customer, not from the member bean.
        if (!TextUtil.isEmpty(AppSession.customer.getCustomerLogo())) {
            ImageLoaderManager.getInstance().displayImage(AppSession.customer.getCustomerLogo(), userImage);
        }

        // Display name falls back in order: nickname from the bean, then the session customer
        // name, then the name, then the mobile number.
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getNickName())) {
            userName.setText(this.newCustomerMineInfo.getNickName());
        } else if (!TextUtil.isEmpty(AppSession.customer.getCustomerName())) {
            userName.setText(AppSession.customer.getCustomerName());
        } else if (!TextUtil.isEmpty(AppSession.customer.getName())) {
            userName.setText(AppSession.customer.getName());
        } else {
            userName.setText(AppSession.customer.getMobile());
        }
        // Shows the level with its remark, for example level 3 with remark Gold becomes Lv.3 Gold,
        // and persists the level as a string through AppUtils.
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getCurrentVIPLevel() + "") && !TextUtil.isEmpty(this.newCustomerMineInfo.getCurrentVIPLevelRemark())) {
            levelTv.setText("Lv." + this.newCustomerMineInfo.getCurrentVIPLevel() + " " + this.newCustomerMineInfo.getCurrentVIPLevelRemark());
            AppUtils.saveMemberLevel(this.newCustomerMineInfo.getCurrentVIPLevel() + "");
        }
        if (!TextUtil.isEmpty(newCustomerMineInfo.getPointNum())) {
            String strPointNum = newCustomerMineInfo.getPointNum() + " 积分";
            // Colours only the leading number: for 120 the text is 120 followed by the points
            // word, and the span covers indices 0 to 3.
            pointNum.setText(SpanUtil.setColor(strPointNum, getResources().getColor(R.color.main_color), 0, newCustomerMineInfo.getPointNum().length()));
        }
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getFavorCount() + "")) {
            favorNum.setText("");
        } else {
            favorNum.setText("");
        }
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getCurrentVIPLevel() + "")) {
            currentVIPLevel.setVisibility(View.VISIBLE);
            currentVIPLevel.setText("Lv." + this.newCustomerMineInfo.getCurrentVIPLevel());
        }
        // A zero value leaves the existing text. The prefix before the number is 10 characters
        // including the trailing space, so the number starts at index 10; for 50 the span covers
        // indices 10 to 12.
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getDownLoadPointNum() + "") && this.newCustomerMineInfo.getDownLoadPointNum() != 0) {
            String strDownLoadPointNum = this.newCustomerMineInfo.getDownLoadPointNum() + "";
            SpannableStringBuilder span = SpanUtil.setColor("邀请新用户即可获得 " + strDownLoadPointNum + " 个积分", getResources().getColor(R.color.main_color), 10, (10 + strDownLoadPointNum.length()));
            shareNum.setText(span);

        }
        // Each of the four coupon counters is written as text whenever its value converts to a
        // non-empty string.
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getCashCouponNum() + "")) {
            daiVouchersNum.setText(this.newCustomerMineInfo.getCashCouponNum() + "");
        }
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getGiftCouponNum() + "")) {
            liVouchersNum.setText(this.newCustomerMineInfo.getGiftCouponNum() + "");
        }
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getDisCountCouponNum() + "")) {
            youVouchersNum.setText(this.newCustomerMineInfo.getDisCountCouponNum() + "");
        }
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getWelfareCouponNum() + "")) {
            fuVouchersNum.setText(this.newCustomerMineInfo.getWelfareCouponNum() + "");
        }
        // Order badge rule, repeated below for each order state: a zero count hides the badge.
        // Counts above 99 show 99+ in a wrap-content badge with 2dp padding, and smaller counts
        // use a fixed 15dp square. Counts above 10 switch to the alternate background, so 150
        // shows 99+, 11 shows 11 on bg_me_order_num_1 and 10 shows 10 on bg_me_order_num.
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getWaitBuyerPayNum() + "") && this.newCustomerMineInfo.getWaitBuyerPayNum() != 0) {
            if (this.newCustomerMineInfo.getWaitBuyerPayNum() > 99) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_payment);
                // The negative left margin pulls the badge back over the right edge of the label
                // it is anchored to, so it overlaps that label's corner.
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                waitPaymentNum.setLayoutParams(layoutParams);
                waitPaymentNum.setPadding(DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2));
                waitPaymentNum.setText("99+");

            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_payment);
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                waitPaymentNum.setLayoutParams(layoutParams);
                waitPaymentNum.setText(this.newCustomerMineInfo.getWaitBuyerPayNum() + "");

            }
            if (this.newCustomerMineInfo.getWaitBuyerPayNum() > 10) {
                waitPaymentNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                waitPaymentNum.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            waitPaymentNum.setVisibility(View.VISIBLE);
        } else {
            waitPaymentNum.setVisibility(View.GONE);
        }
        // Same badge rule as the payment badge, anchored to the waiting-send label.
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getWaitSellerSendGoodsNum() + "") && this.newCustomerMineInfo.getWaitSellerSendGoodsNum() != 0) {
            if (this.newCustomerMineInfo.getWaitSellerSendGoodsNum() > 99) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_waiting_send);
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                waitSendNum.setLayoutParams(layoutParams);
                waitSendNum.setPadding(DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2));
                waitSendNum.setText("99+");

            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_waiting_send);
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                waitSendNum.setLayoutParams(layoutParams);
                waitSendNum.setText(this.newCustomerMineInfo.getWaitSellerSendGoodsNum() + "");
            }
            if (this.newCustomerMineInfo.getWaitSellerSendGoodsNum() > 10) {
                waitSendNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                waitSendNum.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            waitSendNum.setVisibility(View.VISIBLE);
        } else {
            waitSendNum.setVisibility(View.GONE);
        }
        // Same badge rule, anchored to the delivery label.
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() + "") && this.newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() != 0) {
            if (this.newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() > 99) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_delivery);
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                deliveryNum.setLayoutParams(layoutParams);
                deliveryNum.setPadding(DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2));
                deliveryNum.setText("99+");

            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_delivery);
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                deliveryNum.setLayoutParams(layoutParams);
                deliveryNum.setText(this.newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() + "");

            }
            if (this.newCustomerMineInfo.getWaitBuyerConfirmGoodsNum() > 10) {
                deliveryNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                deliveryNum.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            deliveryNum.setVisibility(View.VISIBLE);
        } else {
            deliveryNum.setVisibility(View.GONE);
        }
        // Same badge rule, anchored to the evaluate label.
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getUnEvaluationItemNum() + "") && this.newCustomerMineInfo.getUnEvaluationItemNum() != 0) {
            if (this.newCustomerMineInfo.getUnEvaluationItemNum() > 99) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_to_evaluate);
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                evaluateNum.setLayoutParams(layoutParams);
                evaluateNum.setPadding(DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2));
                evaluateNum.setText("99+");

            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_to_evaluate);
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                evaluateNum.setLayoutParams(layoutParams);
                evaluateNum.setText(this.newCustomerMineInfo.getUnEvaluationItemNum() + "");

            }
            if (this.newCustomerMineInfo.getUnEvaluationItemNum() > 10) {
                evaluateNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                evaluateNum.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            evaluateNum.setVisibility(View.VISIBLE);
        } else {
            evaluateNum.setVisibility(View.GONE);
        }

        // Same badge rule, but with a -25dp margin, so this badge sits further left over the
        // refund label than the other badges.
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getReturnGoodsNum() + "") && this.newCustomerMineInfo.getReturnGoodsNum() != 0) {
            if (this.newCustomerMineInfo.getReturnGoodsNum() > 99) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_refund);
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), -25), 0, 0, 0);
                refundNum.setLayoutParams(layoutParams);
                refundNum.setPadding(DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 2));
                refundNum.setText("99+");

            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_refund);
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), -25), 0, 0, 0);
                refundNum.setLayoutParams(layoutParams);
                refundNum.setText(this.newCustomerMineInfo.getReturnGoodsNum() + "");

            }
            if (this.newCustomerMineInfo.getReturnGoodsNum() > 10) {
                refundNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                refundNum.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            refundNum.setVisibility(View.VISIBLE);
        } else {
            refundNum.setVisibility(View.GONE);
        }

        // The unread dot is hidden only when there are no unread system messages and the IM unread
        // count is zero or less; either source alone shows it.
        if (this.newCustomerMineInfo.getUnReadSystemMsg() == 0 && IMManager.getInstance().getUnreadCount() <= 0) {
            unread.setVisibility(View.GONE);
        } else {
            unread.setVisibility(View.VISIBLE);
        }
        // Only a flag value of exactly 1 enables the invite tip; any other value clears it, so the
        // share board then shows no tip.
        if (this.newCustomerMineInfo.getIsOpenSendPoint() == 1) {//开启“邀请”功能
            shareFriendsTips = "成功邀请好友并下载即可获得 " + newCustomerMineInfo.getDownLoadPointNum() + " 积分哦~";
        } else {
            shareFriendsTips = "";
        }


        // Detects a level-up against the level stored in preferences. A stored 0, the default
        // before anything is saved, only records the level. Otherwise a stored level below the
        // current one opens the dialog, and the new level is stored in both cases. For example,
        // stored 2 and current 3 shows the dialog once and stores 3, so the next load with 3 shows
        // nothing; a lower level is simply stored.
        if (!TextUtil.isEmpty(this.newCustomerMineInfo.getCurrentVIPLevel() + "")) {
            if (PreferencesUtil.getInt(getActivity(), "currentMemberLevel", 0) == 0) {

                PreferencesUtil.putInt(getActivity(), "currentMemberLevel", this.newCustomerMineInfo.getCurrentVIPLevel());
            } else {
                if (PreferencesUtil.getInt(getActivity(), "currentMemberLevel", 1) < this.newCustomerMineInfo.getCurrentVIPLevel()) {
                    showMemberLevelUpDialog();//弹出升级弹窗
                }

                PreferencesUtil.putInt(getActivity(), "currentMemberLevel", this.newCustomerMineInfo.getCurrentVIPLevel());
            }
        }

    }


    /**
     * @param infoBean 更新导购信息
     */
    private void updateGuider(NewCustomerMineInfoBean infoBean) {
        // Copies the guide and store fields from the member bean into a fresh GuideBean,
        // converting both ids to strings, and hands it to setGuider.
        GuideBean guideBean = new GuideBean();
        guideBean.setGuiderLogo(infoBean.getGuiderLogo());
        guideBean.setGuiderNick(infoBean.getGuiderNick());
        guideBean.setGuiderBack(infoBean.getGuiderBack());
        guideBean.setBusinessId(infoBean.getBusinessId());
        guideBean.setBusinessName(infoBean.getBusinessName());
        guideBean.setBusinessLogo(infoBean.getBusinessLogo());
        guideBean.setGuiderId(infoBean.getGuiderId() + "");
        guideBean.setStoreId(infoBean.getStoreId() + "");
        setGuider(guideBean);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_message: // 消息中心
                MobclickAgent.onEvent(getActivity(), "memberSysMessageEvent");
                // The two-argument startActivity is the base class overload, used by most entries
                // here; the wallet and settings entries use the standard one-argument form.
                startActivity(new Intent(getActivity(), SystemMsgActivity.class), false);
                break;
            case R.id.iv_cart: // 购物车
                MobclickAgent.onEvent(getActivity(), "memberShopCarEvent");
                OrderNavigator.openCart((BaseActivity) getActivity());
                break;

            case R.id.iv_code: // 会员二维码
                // The tap is ignored until member info has loaded with a non-empty QR code URL;
                // the dialog's pay callback opens the order centre.
                if (newCustomerMineInfo != null && !TextUtil.isEmpty(newCustomerMineInfo.getQrCodeUrl())) {
                    MobclickAgent.onEvent(getActivity(), "memberQRcodeEvent");
                    MemberCodeDialog.getInstance().show(getActivity(), newCustomerMineInfo.getQrCodeUrl(), newCustomerMineInfo.getBarCodeUrl(), AppUtils.getDeviceId(getContext()),
                            new MemberCodeDialog.OnPayListener() {
                                @Override
                                public void onPayListener() {
                                    OrderNavigator.openOrderCenter(MeFragment.this.getContext());
                                }
                            });
                }
                break;
            case R.id.rl_my_info: // 我的资料
                MobclickAgent.onEvent(getActivity(), "memberHeadEvent");

                startActivity(new Intent(getActivity(), MyInfoActivity.class), false);

                break;
            case R.id.rl_order: // 订单
                // Logs the current time in tenths of a second, since milliseconds are divided by
                // 100.
                LogUtil.info("order time start:" + new Date().getTime() / 100);
                startActivity(new Intent(getActivity(), OrdersActivity.class), false);

                break;
            case R.id.rl_payment://待支付订单
                MobclickAgent.onEvent(getActivity(), "memberWaitPayEvent");
                // The payment, waiting-send and delivery rows open the order list on tabs 1, 2 and
                // 3 through startOrder.
                startOrder(1);

                break;
            case R.id.rl_waiting_send://待发货订单
                MobclickAgent.onEvent(getActivity(), "memberWaitSendEvent");
                startOrder(2);

                break;
            case R.id.rl_delivery://已发货订单(待收货)
                MobclickAgent.onEvent(getActivity(), "memberAlreadySendEvent");
                startOrder(3);

                break;
            case R.id.rl_to_evaluate://待评论
                MobclickAgent.onEvent(getActivity(), "memberToEvaluate");
                startActivity(new Intent(getActivity(), EvaluatsCenterActivity.class), false);

                break;
            case R.id.rl_reimbursed://退款
                MobclickAgent.onEvent(getActivity(), "memberRefundReturndEvent");
                startActivity(new Intent(getActivity(), RefundListActivity.class), false);

                break;
            case R.id.ll_my_voucher: // 我的优惠券(全部)
                MobclickAgent.onEvent(getActivity(), "memberMyTicEvent");
                intent.setClass(getActivity(), NewCouponActivity.class);
                // All coupon rows open the same activity and differ only in the CouponType extra:
                // 0, 1, 3, 4 or 5 depending on the row tapped.
                intent.putExtra("CouponType", 0);
                startActivity(intent);

                break;
            case R.id.ll_dai_vouchers: // 代金劵
                MobclickAgent.onEvent(getActivity(), "memberMoneyTicEvent");
                intent.setClass(getActivity(), NewCouponActivity.class);
                intent.putExtra("CouponType", 1);
                startActivity(intent);

                break;
            case R.id.ll_you_vouchers:// 优惠劵
                MobclickAgent.onEvent(getActivity(), "memberFavorableTicEvent");
                intent.setClass(getActivity(), NewCouponActivity.class);
                intent.putExtra("CouponType", 3);
                startActivity(intent);

                break;
            case R.id.ll_li_vouchers:// 礼品劵
                MobclickAgent.onEvent(getActivity(), "memberPresentTicEvent");
                intent.setClass(getActivity(), NewCouponActivity.class);
                intent.putExtra("CouponType", 4);
                startActivity(intent);

                break;
            case R.id.ll_fu_vouchers:// 福利劵
                MobclickAgent.onEvent(getActivity(), "memberWearfareTicEvent");
                intent.setClass(getActivity(), NewCouponActivity.class);
                intent.putExtra("CouponType", 5);
                startActivity(intent);
                break;

            case R.id.ll_service://我的预约
                startActivity(new Intent(getActivity(), MyServiceActivity.class), false);

                break;
            case R.id.ll_groupon:// 我的拼团
                startActivity(new Intent(getActivity(), GroupOnListActivity.class), false);

                break;

            case R.id.ll_activity://自主活动
                startActivity(new Intent(getActivity(), MyOfflLineActivitiesListActivity.class), false);
                break;
            case R.id.ll_wallet://我的钱包
                startActivity(new Intent(getActivity(), MyWalletActivity.class));

                break;
            case R.id.ll_level://我的等级
                MobclickAgent.onEvent(getActivity(), "memberLevelEvent");
                startActivity(new Intent(getActivity(), MyPrivilegeActivity.class), false);

                break;
            case R.id.ll_point://我的积分
                MobclickAgent.onEvent(getActivity(), "memberMyIntegralEvent");
                startActivity(new Intent(getActivity(), IntegralParadiseActivity.class), false);

                break;
            case R.id.ll_favor://我的收藏

                startActivity(new Intent(getActivity(), MyCollectionActivity.class), false);

                break;
            // Both the header icon and the customer centre row open the same IM chat.
            case R.id.iv_wangwang:
            case R.id.unified_customer_center_ll:// 客服中心

                MobclickAgent.onEvent(getActivity(), "CustomerServerIMEvent");
                IMManager.getInstance().startChat(false, getActivity());
                break;
            case R.id.ll_share: // 我的会员特权
                MobclickAgent.onEvent(getActivity(), "memberMyShareEvent");
                String imgUrl = AppSession.getShareImage();
                // With no customer or no guide, the session is refreshed once; if that still
                // yields none, the share is abandoned without showing the board.
                if(AppSession.customer == null || AppSession.customer.getGuideBean() == null) {
                    AppSession.refresh(getActivity());
                    // Still no customer with a guide (signed out): there is nothing to share.
                    if (AppSession.customer == null || AppSession.customer.getGuideBean() == null) {
                        break;
                    }
                }
                String title = "重要的事只说一遍！“" + AppSession.customer.getGuideBean().getBusinessName() + "”会员身份限量领取啦！";
                // The share link carries the customer id as easyAgentId and is passed through
                // ShareUrlBuilder before use; the title uses the guide's business name, which is
                // why the guide must be present.
                String shareUrl = AppSession.getHostUrl() + "/downShare?share=1" + "&easyAgentId=" + AppSession.customer.getCustomerId();
                String desc = "领特殊身份，享会员特权，还能召唤暖暖的专属" + AppUtils.getStoreName(getActivity()) + "哦！";
                ShareContent shareModel = new ShareContent();
                shareModel.setTitle(title);
                shareModel.setContent(desc);
                shareModel.setImageUrl(imgUrl);
                shareModel.setUrl(ShareUrlBuilder.build(shareUrl));
                // 二维码分享
                QrCodeParam qrCodeParameter = new QrCodeParam();
                qrCodeParameter.setTitle("扫码限量领取会员身份");
                shareModel.setQrCodeParam(qrCodeParameter);
                // ShareHelper picks the target platforms from the prepared content, and the QR
                // code parameter adds a scannable code with its own title.
                Platform[] platforms = ShareHelper.getPlatforms(shareModel);
                ShareBoardView shareBoard = new ShareBoardView(getActivity());
                // The invite tip is set only when loadMineInfo enabled it; it is parsed as HTML
                // before being shown on the board.
                if (!TextUtil.isEmpty(shareFriendsTips)) {
                    shareBoard.setTips(Html.fromHtml(shareFriendsTips));
                }
                ShareManager.getInstance().share(getActivity(), shareModel, platforms, shareBoard, null);
                break;

            case R.id.ll_more:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    private void startOrder(int tabId) {
        // The tab id travels as EXTRA_ORDER_TAB_ID; the caller's values 1 to 3 select the order
        // list tab.
        Intent intent = new Intent(getActivity(), OrdersActivity.class);
        intent.putExtra("EXTRA_ORDER_TAB_ID", tabId);
        startActivity(intent,false);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        // Reacts only to the actions registered in onViewCreatedMvp; the two refresh actions
        // always reload.
        String action = intent.getAction();
        if ("ACTION_REFRESH_ME".equals(action) || "ACTION_REFRESH_FAVOR_NUM".equals(action)) {
            getData();
        }
        if (action.equals("ACTION_REFRESH_MAINACTIVITY")) {
            // A main-screen refresh reloads the data unless this fragment sent it from setGuider,
            // which would only repeat the load that caused it.
            if (!"mefragment".equals(intent.getStringExtra("from"))) {
                getData();
            }
        }

    }

    /**
     * 会员升级弹窗
     */
    protected synchronized void showMemberLevelUpDialog() {
        // Asks the server for the gift packages tied to the new level. On success the packageList
        // is parsed and the dialog shown with the gifts, and a parse error is only printed with no
        // dialog. A failure with an empty result still shows the dialog without gifts, and network
        // errors show nothing. The synchronized modifier covers only issuing the request, not the
        // later callbacks.
        ApiClient.getInstance().requestMemberLevelUp(AppSession.customer.getCustomerId(), newCustomerMineInfo.getCurrentVIPLevel(), new StandardCallback(getActivity(), false) {
            @Override
            public void onSuccess(JsonResult result) {
                LogUtil.debugWithTag(TAG, result.getJsonObject().toString());
                try {
                    List<GiftBean> gifts = GsonHelper.getInstance().parseList(result.getString("packageList"), GiftBean.class);
                    new MemberLevelUpDialog(MeFragment.this.getActivity(),
                            MeFragment.this.newCustomerMineInfo.getCurrentVIPLevel())
                            .show(gifts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JsonResult result) {
                if (result.isEmpty()) {
                    new MemberLevelUpDialog(MeFragment.this.getActivity(), MeFragment.this.newCustomerMineInfo.getCurrentVIPLevel()).show(null);
                }
            }

            @Override
            public void onError(int error) {
            }
        });
    }


    /**
     * 松开时，回退
     */
    @SuppressLint("NewApi")
    public void animateHeaderResize(final ImageView iv_anim_scroll) {
        // Animates from the current stretched size back to the rest size by linear interpolation
        // over 200 ms; going from 1380 to 1080 wide, a fraction of 0.5 gives 1380 - 300 * 0.5 =
        // 1230.
        final float from_width = iv_anim_scroll.getLayoutParams().width;
        final float from_height = iv_anim_scroll.getLayoutParams().height;
        final float to_width = imgWidth;
        final float to_height = imgHeight;

        // 设置一个动画数值，从0到1
        ValueAnimator anim = ObjectAnimator.ofFloat(0, 1).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                setImageLayoutParams(iv_anim_scroll, (int) (from_width - (from_width - to_width) * fraction), (int) (from_height - (from_height - to_height) * fraction));
            }
        });
        anim.start();
        LogUtil.debugWithTag(TAG, "Resize");
    }

    /**
     * 拉伸时，计算宽高
     */
    public void setImageLayoutParams(ImageView iv_anim_scroll, int width, int height) {
        // Mutates the view's existing LayoutParams and sets them back, since changing the fields
        // alone does not make the view lay out again.
        ViewGroup.LayoutParams lp = iv_anim_scroll.getLayoutParams();
        lp.width = width;
        lp.height = height;
        iv_anim_scroll.setLayoutParams(lp);
    }



    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void lazyLoadData() {
        getData();
    }

    @Override
    public boolean openImmersion() {
        return true;
    }

    @Override
    public void setImmersion() {
        getImmersion().init();
    }

    @Override
    protected void onViewCreatedMvp() {
        // Registers the three broadcast actions that onReceiveBroadCast handles; the base class
        // receives the filter through setIntentFilter.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_ME");
        filter.addAction("ACTION_REFRESH_FAVOR_NUM");
        filter.addAction("ACTION_REFRESH_MAINACTIVITY");
        setIntentFilter(filter);

        memberVipLevelRemark = (TextView) findViewById(R.id.tv_member_vip_level_remark);
        userName = (TextView) findViewById(R.id.tv_user_name);
        userImage = (ImageView) findViewById(R.id.riv_user_image);
        pointNum = (TextView) findViewById(R.id.tv_point_num);
        favorNum = (TextView) findViewById(R.id.tv_favor_num);
        currentVIPLevel = (TextView) findViewById(R.id.tv_user_vip_level);
        shareNum = (TextView) findViewById(R.id.tv_share_num);
        unread = (ImageView) findViewById(R.id.iv_unread);
        shopCarNumTv = (TextView) findViewById(R.id.fragment_me_message_note_tv);
        levelTv = (TextView) findViewById(R.id.tv_level);
        tvWallet = (TextView) findViewById(R.id.tv_wallet);
        daiVouchersNum = (TextView) findViewById(R.id.tv_dai_vouchers_num);
        liVouchersNum = (TextView) findViewById(R.id.tv_li_vouchers_num);
        youVouchersNum = (TextView) findViewById(R.id.tv_you_vouchers_num);
        fuVouchersNum = (TextView) findViewById(R.id.tv_fu_vouchers_num);
        unreadSystemMsg = (ImageView) findViewById(R.id.iv_unread_system_msg);
        waitPaymentNum = (TextView) findViewById(R.id.tv_payment_num);
        waitSendNum = (TextView) findViewById(R.id.tv_waiting_send_num);
        deliveryNum = (TextView) findViewById(R.id.tv_delivery_num);
        refundNum = (TextView) findViewById(R.id.tv_refund_num);
        evaluateNum = (TextView) findViewById(R.id.tv_nocommend_num);
        findViewById(R.id.ll_groupon).setOnClickListener(this);
        findViewById(R.id.ll_activity).setOnClickListener(this);
        findViewById(R.id.ll_wallet).setOnClickListener(this);
        findViewById(R.id.ll_level).setOnClickListener(this);
        findViewById(R.id.ll_point).setOnClickListener(this);
        findViewById(R.id.rl_order).setOnClickListener(this);
        findViewById(R.id.ll_favor).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_more).setOnClickListener(this);
        findViewById(R.id.rl_my_info).setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.iv_wangwang).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.iv_cart).setOnClickListener(this);
        findViewById(R.id.ll_service).setOnClickListener(this);
        findViewById(R.id.ll_my_voucher).setOnClickListener(this);
        findViewById(R.id.ll_dai_vouchers).setOnClickListener(this);
        findViewById(R.id.ll_you_vouchers).setOnClickListener(this);
        findViewById(R.id.ll_li_vouchers).setOnClickListener(this);
        findViewById(R.id.ll_fu_vouchers).setOnClickListener(this);
        findViewById(R.id.rl_payment).setOnClickListener(this);
        findViewById(R.id.rl_waiting_send).setOnClickListener(this);
        findViewById(R.id.rl_delivery).setOnClickListener(this);
        findViewById(R.id.rl_to_evaluate).setOnClickListener(this);
        findViewById(R.id.rl_reimbursed).setOnClickListener(this);
        // Run during view setup, so the customer centre row and its unread text reflect the IM
        // state only at creation; later loads do not call it again.
        initUnifiedCustomerCenter();

        /*******************会员头部********************************** */
        sv_anim_scroll = (ScrollView) findViewById(R.id.sv_anim_scroll);
        iv_anim_scroll = (ImageView) findViewById(R.id.iv_anim_scroll);
        rl_me_title = (RelativeLayout) findViewById(R.id.rl_me_title);
        imgWidth = DisplayUtil.getScreenWidth(getActivity());
        // Keeps a 1125:706 shape at full screen width; a 1080 px screen gives a height of 706 *
        // 1080 / 1125 = 677.76 and a ratio of about 0.6276.
        imgHeight = 706 * imgWidth / 1125;
        ratio = imgHeight / imgWidth;
        imgWidth = DisplayUtil.getScreenWidth(getActivity());
        imgHeight = imgWidth * ratio;
        // Sets the image to its rest size before any touch handling, so animateHeaderResize always
        // has a target size to shrink back to.
        setImageLayoutParams(iv_anim_scroll, (int) imgWidth, (int) imgHeight);
        // Turns a downward pull at the top of the scroll view into a stretch of the header image,
        // then shrinks it back on release.
        sv_anim_scroll.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The first move at scroll position 0 records the anchor; if the view is
                        // already scrolled, the move is left to the scroll view and no stretch
                        // begins.
                        if (!mScaling) {
                            if (sv_anim_scroll.getScrollY() == 0) {
                                mFirstPosition = event.getY();
                            } else {
                                break;
                            }
                        }

                        LogUtil.debugWithTag(TAG, "onMove");
                        // Only 60 percent of the finger travel is applied: a 100 px drag adds 60
                        // px, so a 1080 px wide image becomes 1140 wide and (60 + 1080) * ratio
                        // tall.
                        int distance = (int) ((event.getY() - mFirstPosition) * 0.6);
                        if (distance >= 0) {
                            mScaling = true;
                            setImageLayoutParams(iv_anim_scroll, (int) imgWidth + distance, (int) ((distance + imgWidth) * ratio));
                            // Returning true consumes the move so the scroll view does not also
                            // scroll while the image stretches; a negative distance falls through
                            // and scrolls normally.
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Clears the stretch flag and animates back even if no stretch happened,
                        // in which case the start and end sizes are equal. Execution then falls
                        // into the default branch, and returning false lets the scroll view handle
                        // the release too.
                        mScaling = false;
                        LogUtil.debugWithTag(TAG, "onTouchup");
                        animateHeaderResize(iv_anim_scroll);
                    default:
                        break;
                }
                return false;
            }
        });
        /*******************会员头部********************************** */
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (event.refresh)
            getData();
    }

    @NonNull
    @Override
    public MeFragmentPresenter createPresenter(){
        return new MeFragmentPresenter(mContext);
    }

}
