/*
 * Drives the customer's personal-center screen. initialize finds the views, builds the four-column
 * menu grid, registers broadcast actions and the EventBus subscriber, then binds any cached
 * profile; refreshMineInfo later asks MePresenter for fresh data when the network is up, or falls
 * back to the cache. bindMineInfo rebuilds the menu list and fills the header background, member
 * labels, wallet, coupon and points cells, order badges, invite texts and the gift popup from one
 * NewCustomerMineInfoBean, and stores the guide data it carries. onClick and the grid's item
 * listener route taps to activities, navigator pages, share boards and the gift dialog. A touch
 * listener on the scroll view stretches the header image while the page is pulled down from the
 * top, and animateHeaderResize shrinks it back on release.
 */
package app.zalletix.view.customer.mine;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseFragment;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.center.ShareHelper;
import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.core.AppCache;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.event.RefreshEvent;
import app.zalletix.a15932.model.modelWork.share.ShareUrlBuilder;
import app.zalletix.a15932.sdk.IM.ContactServiceChecker;
import app.zalletix.a15932.sdk.IM.IMManager;
import app.zalletix.a15932.sdk.IM.IMUnreadEvent;
import app.zalletix.a15932.utils.AppUtils;
import app.zalletix.utils.AppSwitch;
import app.zalletix.view.QrCodeManager;
import app.zalletix.view.widgets.MemberCardDialog;
import app.zalletix.view.storeService.mycard.MenuFunctionAdapter;
import app.zalletix.model.javabean.MeFunctionBean;
import app.zalletix.a15932.model.javabean.login.GuideBean;
import app.zalletix.a15932.model.javabean.customer.GiftBean;
import app.zalletix.a15932.model.javabean.customer.NewCustomerMineInfoBean;
import app.zalletix.a15932.view.coupon.NewCouponActivity;
import app.zalletix.view.customer.MeGetGiftDialog;
import app.zalletix.a15932.view.customer.MyInfoActivity;
import app.zalletix.a15932.view.customer.MyPrivilegeActivity;
import app.zalletix.a15932.view.customer.MyWalletActivity;
import app.zalletix.a15932.view.customer.MemberLevelUpDialog;
import app.zalletix.a15932.view.customer.collection.MyCollectionActivity;
import app.zalletix.view.distribution.shopkeeperhome.ShopKeeperHomeActivity;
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
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.StandardCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;
import moncity.umengcenter.share.engine.QrCodeParam;
import moncity.umengcenter.share.view.ShareBoardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心主页
 */

public class MeFragment extends BaseFragment implements View.OnClickListener, MeContract.View {
    /**
     * Log tag used by the touch-handling and resize debug logs further down.
     */
    protected static final String TAG = "MeFragment";

    // 背景缓存前缀
    private static final String BG_CACHE_PREFIX = "person_center_bg_";
    // 菜单类型常量定义
    public static final int MENU_TYPE_SERVICE = 1;
    /**
     * Menu type codes stored with MeFunctionBean.setType; the grid's item click listener in
     * initialize switches on them, and refreshMessageNum finds the after-sale chat entry by
     * MENU_TYPE_IM.
     */
    public static final int MENU_TYPE_GROUP = 2;
    public static final int MENU_TYPE_CUT = 3;
    public static final int MENU_TYPE_ACTIVITY = 4;
    public static final int MENU_TYPE_COLLECTION = 5;
    public static final int MENU_TYPE_GRADE = 6;
    public static final int MENU_TYPE_IM = 7;

    /**
     * Value of EXTRA_ORDER_TAB_ID for the pending-payment tab; the waiting-to-send and delivery
     * tabs are passed as the literals 2 and 3 in onClick.
     */
    public static final int ORDER_TAB_PAYMENT = 1;

    // 数字匹配正则表达式
    private static final Pattern NUMBER_PATTERN = Pattern.compile(".*\\d+.*");

    /**
     * Delegates to createPresenter, so each call builds a new MePresenter on mContext;
     * refreshMineInfo casts getPresenter() back to MePresenter.
     */
    @Override
    @NonNull
    public MvpPresenter providePresenter() {
        return createPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start tracking; onPause ends it under the same page name so the two calls pair up
        // into one visit of this page.
        StatService.onPageStart(getActivity(), "会员中心");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "会员中心");
        // Pauses the shared QrCodeManager whenever this page leaves the foreground, alongside the
        // page-end tracking.
        QrCodeManager.getInstance().setPaused(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the shared member card dialog inactive as the view goes away.
        MemberCardDialog.getInstance().setActive(false);
        // Pairs with the register call at the end of initialize, so refreshMessageNum, onEvent and
        // OnRcMessageNumEvent stop receiving once the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void addUdeskMenuItem() {
        // The after-sale chat entry exists only when a contact service is available; bindMineInfo
        // calls this after every other item is added, so when present it is always the last cell
        // of the grid.
        if (ContactServiceChecker.hasContactService()) {
            // The unread count is read once here; later changes reach the cell through
            // refreshMessageNum.
            int unreadCount = IMManager.getInstance().getUnreadCount();
            MeFunctionBean meFunctionBean = new MeFunctionBean();
            meFunctionBean.setName("售后服务");
            meFunctionBean.setType(MENU_TYPE_IM);
            meFunctionBean.setLogo(R.drawable.ic_after_sale);
            // The bean keeps the unread count as text, so an int count of 3 becomes "3".
            meFunctionBean.setUnreadnum(unreadCount + "");
            menuItems.add(meFunctionBean);
        }
    }

    /**
     * Delivered on the main thread, so the menu list and adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageNum(IMUnreadEvent event) {
        // Does nothing unless a contact service is available, matching the condition under which
        // addUdeskMenuItem adds the cell.
        if (event != null && ContactServiceChecker.hasContactService()) {
            // Before the first bind the list is still empty, so there is no cell to update.
            if (com.u1city.androidframe.common.collection.CollectionUtils.isEmpty(menuItems)) {
                return;
            }
            // Updates only the first MENU_TYPE_IM item, re-reading the count from IMManager rather
            // than from the event, then stops scanning.
            for (MeFunctionBean meFunctionBean : menuItems) {
                if (meFunctionBean.getType() == MENU_TYPE_IM) {
                    meFunctionBean.setUnreadnum(IMManager.getInstance().getUnreadCount() + "");
                    break;
                }
            }
            // Redraws the whole grid, even when the loop found no chat cell.
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onVisibleLoad() {
        super.onVisibleLoad();
        // 当切换到主界面后，需要刷新状态
        if (!isPageHidden) {
            refreshMineInfo();
        }
    }

    /**
     * 优化的图片解码方法，用于加载大尺寸图片
     */
    private Bitmap decodeBackground(int resId, int reqWidth, int reqHeight) {

        // 首先使用inJustDecodeBounds=true来检查尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes a drawable scaled toward a requested size. This first pass only fills outWidth
        // and outHeight; with inJustDecodeBounds set, decodeResource allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);

        // 计算inSampleSize的值
        Boolean scaleByHeight = Math.abs(options.outHeight - reqHeight) >= Math
                .abs(options.outWidth - reqWidth);
        // The sample size is the largest power of two not above the size ratio on the axis that
        // differs most from the request, and the ratio is an integer division. Example: a
        // 2250x1000 image with a request of 1080x480 differs by 1170 in width and 520 in height,
        // so width is used; 2250/1080 is 2, floor(log2(2)) is 1, and inSampleSize becomes 2. A
        // ratio of 3 also gives 2, and a ratio of 0 gives pow(2, -infinity), which is 0.
        if (options.outHeight * options.outWidth * 2 >= 1638) {
            options.inSampleSize = (int) Math.pow(2.0, Math.floor(Math.log(scaleByHeight ? options.outHeight
                    / reqHeight
                    : options.outWidth / reqWidth)
                    / Math.log(2.0)));
        } else {
            // Images whose outHeight*outWidth*2 is under 1638 get 0, which BitmapFactory treats
            // like 1, so no subsampling.
            options.inSampleSize = 0;
        }
        // Switches back to a real decode so the next call returns pixels and not just bounds.
        options.inJustDecodeBounds = false;

        // Scratch buffer handed to BitmapFactory for this decode.
        options.inTempStorage = new byte[128];

        // 解码失败时加倍采样率重试
        while (true) {
            // Each exception from decodeResource doubles inSampleSize and tries again; the loop
            // ends only when decodeResource returns.
            try {
                return BitmapFactory.decodeResource(getResources(), resId, options);
            } catch (Exception e) {
                options.inSampleSize *= 2;
            }
        }
    }

    // 保存用户信息
    private void saveUserInfo(GuideBean guiderInfo) {
        // The stored session guider is compared before saveGuideBean overwrites it. When a
        // logged-in customer's guider id is non-zero and differs, the chat layer is told to
        // reinitialise and the main screen to refresh; the "from" extra lets onReceive ignore its
        // own broadcast.
        if (AppSession.isLogin() && guiderInfo.getGuiderId() != 0 && guiderInfo.getGuiderId() != AppSession.customer.getGuideBean().getGuiderId()) {
            getActivity().sendBroadcast(new Intent("ACTION_IM_REINIT"));
            Intent intent = new Intent("ACTION_REFRESH_MAINACTIVITY");
            intent.putExtra("from", "mefragment");
            getActivity().sendBroadcast(intent);
        }
        // Persists the new guide data and reloads the session from it, so later reads of
        // AppSession.customer see the new guider.
        AppCache.getInstance(getActivity()).saveGuideBean(guiderInfo);
        AppSession.refresh(getActivity());
    }

    /**
     * 刷新客户信息
     */
    public void refreshMineInfo() {
        // Without a network, the cached profile is shown with fromNet false, which skips the gift
        // popup logic in bindMineInfo.
        if (!com.u1city.androidframe.common.network.NetworkHelper.isAvailable(getActivity())) {// 判断当前是否有网络，无网络直接显示到缓存
            showToast(R.string.toast_no_net);
            dismissRequestLoading();
            loadCachedMineInfo(false);
        } else if (AppSession.customer != null) {
            ((MePresenter) getPresenter()).loadMineInfo(AppSession.getCustomerId(), isPageHidden);
        }
    }

    /**
     * 从缓存获取我的信息
     */
    private void loadCachedMineInfo(boolean fromNet) {
        // A missing cache entry leaves the screen as it is; every call in this class passes
        // fromNet false.
        NewCustomerMineInfoBean customerInfo = AppCache.getInstance(getActivity()).getMineInfo();
        if (customerInfo != null) {
            bindMineInfo(customerInfo, fromNet);
        }
    }

    /**
     * Last bean given to bindMineInfo, stored even when it is null; onClick, the dialog dismiss
     * listeners, the unread-count callback and showVipGiftDialog read it later, when they run, not
     * when they were set up.
     */
    private NewCustomerMineInfoBean customerInfo;
    /**
     * Created in initialize, cleared and refilled by every bindMineInfo, handed to menuAdapter
     * with setNewData, and edited in place by refreshMessageNum.
     */
    private List<MeFunctionBean> menuItems; // 菜单数据源
    private RecyclerView menuRecycler; // 功能菜单列表
    /**
     * Grid adapter set up in initialize; bindMineInfo and refreshMessageNum push changes to it.
     */
    private MenuFunctionAdapter menuAdapter;

    // 从缓存获取背景图片
    private File getBackgroundFile() {
        // The preference stored under BG_CACHE_PREFIX holds the cached name; the file looked up is
        // BG_CACHE_PREFIX plus that name, with the same config type 1 that saveBackgroundFile
        // writes. With no stored name the result is null.
        File file = null;
        String cachedName = com.u1city.androidframe.common.prefs.PreferencesUtil.getString(
                getActivity(), BG_CACHE_PREFIX);
        if (!TextUtil.isEmpty(cachedName)) {
            // 获取到缓存图片名称
            com.u1city.androidframe.common.file.FileConfig config = new com.u1city.androidframe.common.file.FileConfig();
            config.setType(1);
            config.setName(BG_CACHE_PREFIX + cachedName);
            file = com.u1city.androidframe.common.file.FileUtils.findFile(getActivity(), config);
        }
        return file;
    }

    // 保存背景图片到文件
    private void saveBackgroundFile(String url, Bitmap bitmap) {
        // Stores the URL itself as the cached name, so the file becomes BG_CACHE_PREFIX plus the
        // URL; that is why bindMineInfo can test a cache hit with file.getName().contains(bgUrl).
        com.u1city.androidframe.common.prefs.PreferencesUtil.putString(getActivity(),
                BG_CACHE_PREFIX, url);
        com.u1city.androidframe.common.file.FileConfig config = new com.u1city.androidframe.common.file.FileConfig();
        // Type 1 must match the type getBackgroundFile looks up, or the saved file would not be
        // found again.
        config.setType(1);
        config.setName(BG_CACHE_PREFIX + url);
        com.u1city.androidframe.common.image.BitmapUtils.saveBitmap(com.u1city.androidframe.common.file.FileUtils.createFile(getActivity(),
                config), bitmap);
    }

    /**
     * 对个人信息进行显示
     * @param customerInfo
     * @param fromNet
     */
    @Override
    public void bindMineInfo(NewCustomerMineInfoBean customerInfo, boolean fromNet) {
        // Stored before the null check, so a null bean clears the field while the views keep their
        // old content.
        this.customerInfo = customerInfo;
        // Without a bean or a session customer the method returns before touching the menu list or
        // any view.
        if (this.customerInfo == null || AppSession.customer == null) {
            // 用户信息不存在则直接返回
            return;
        }

        // 初始化菜单数据
        menuItems.clear();

        // Guide data is saved first; if the guider changed, this also sends the refresh broadcasts
        // from saveUserInfo.
        saveGuiderInfo(customerInfo);

        //添加我的服务
        if (customerInfo.isOpenCustomerService()) {
            // Grid order follows insertion order: optional service, group buy, bargain, optional
            // activity, collection, then the grade cell for non-SVIP members and the after-sale
            // chat cell. Example: service and activity enabled, non-SVIP, contact service on gives
            // seven cells, laid out as a row of four and a row of three.
            MeFunctionBean meFunctionBean = new MeFunctionBean();
            meFunctionBean.setName("我的服务");
            meFunctionBean.setType(MENU_TYPE_SERVICE);
            meFunctionBean.setLogo(R.drawable.ic_service);
            // The service cell's badge text comes straight from the bean's service count.
            meFunctionBean.setUnreadnum(customerInfo.getServiceNum());
            menuItems.add(meFunctionBean);
        }

        //我的拼团
        MeFunctionBean meFunctionBean = new MeFunctionBean();
        // Group buy and bargain cells are added on every bind, whatever the flags.
        meFunctionBean.setName("我的拼团");
        meFunctionBean.setType(MENU_TYPE_GROUP);
        meFunctionBean.setLogo(R.drawable.ic_collage);
        menuItems.add(meFunctionBean);

        //我的砍价
        meFunctionBean = new MeFunctionBean();
        meFunctionBean.setName("我的砍价");
        meFunctionBean.setType(MENU_TYPE_CUT);
        meFunctionBean.setLogo(R.drawable.ic_cut);
        menuItems.add(meFunctionBean);

        //我的活动
        if (customerInfo.isOpenBusinessActivity()) {
            // The activity cell depends on the bean's business-activity flag.
            meFunctionBean = new MeFunctionBean();
            meFunctionBean.setName("我的活动");
            meFunctionBean.setType(MENU_TYPE_ACTIVITY);
            meFunctionBean.setLogo(R.drawable.ic_huodong);
            menuItems.add(meFunctionBean);
        }

        //我的收藏
        meFunctionBean = new MeFunctionBean();
        // The collection cell is added on every bind.
        meFunctionBean.setName("我的收藏");
        meFunctionBean.setType(MENU_TYPE_COLLECTION);
        meFunctionBean.setLogo(R.drawable.ic_collection);
        menuItems.add(meFunctionBean);



        // Final so the image loader listeners can set the bitmap; this is the same view the touch
        // listener stretches as blackCardScrollImage.
        final ImageView bgImage = (ImageView) findView(R.id.iv_anim_black_card_scroll);
        String bgUrl = customerInfo.getBackgroundPicUrl();
        // SVIP members get the black-card background, label, privilege icon and invite block;
        // everyone else takes the else branch further down.
        if (customerInfo.getIsSVIP()) {// 判断是否开通了超级VIP，加载黑卡背景
            // Gift popup handling runs only for a bind from the network; the cached loads in this
            // class pass false.
            if (fromNet) {
                // A pending SVIP order id is the condition for offering the gift; without it the
                // floating gift entry is hidden and any open gift dialog is dismissed.
                if (!TextUtil.isEmpty(customerInfo.getSvipOrderId())) {
                    // The switch decides between popping the dialog automatically and only showing
                    // the floating entry.
                    if (AppSwitch.shouldShowGiftDialog()) {
                        //显示礼包弹框
                        if (giftDialog == null)
                            giftDialog = new MeGetGiftDialog(getActivity(), customerInfo.getSvipGiftTips(), new MeGetGiftDialog.GiftDialogListener() {
                                @Override
                                public void onConfirm() {
                                    openGiftGuide();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        // On dismiss the floating entry comes back only if the bean current at
                        // that moment still has an order id.
                        giftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!TextUtil.isEmpty((MeFragment.this.customerInfo.getSvipOrderId()))) {
                                    giftEntryImage.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        // The floating entry is hidden while the dialog is on screen, so the two
                        // never show together.
                        giftDialog.show();
                        if (giftDialog.isShowing())
                            giftEntryImage.setVisibility(View.GONE);

                        // Clearing the switch here means later binds show only the floating entry
                        // until the switch is set again.
                        AppSwitch.setShowGiftDialog(false);
                    } else {
                        giftEntryImage.setVisibility(View.VISIBLE);

                        // Keeps the floating entry hidden if an earlier dialog is still open.
                        if (giftDialog != null && giftDialog.isShowing())
                            giftEntryImage.setVisibility(View.GONE);
                    }
                } else {
                    giftEntryImage.setVisibility(View.GONE);
                    if (giftDialog != null) giftDialog.dismiss();
                }
            }
            // With a URL, a cached file whose name contains it means no network load, and this
            // branch leaves the image view as it is. Otherwise the loader fetches the URL; on
            // failure the built-in black-card drawable is decoded at header size.
            if (!TextUtil.isEmpty(bgUrl)) {
                boolean isLoadNet = true;
                File file = getBackgroundFile();
                if (file != null && file.getName().contains(bgUrl)) {
                    isLoadNet = false;
                }
                if (isLoadNet) {
                    com.u1city.androidframe.Component.imageLoader.ImageLoaderManager.getInstance().loadBitmap(
                            getActivity(), bgUrl, new com.u1city.androidframe.Component.imageLoader.listener.BitmapLoadListener() {

                                @Override
                                public void onSuccess(String imageUri,
                                                               Bitmap loadedImage) {
                                    bgImage.setImageBitmap(loadedImage);
                                }

                                @Override
                                public void onFailure(String imageUri) {
                                    // Decoding at screenWidth x headerHeight lets decodeBackground
                                    // subsample a large drawable down toward the header size.
                                    Bitmap bitmap = decodeBackground(
                                            R.drawable.img_hkbg, (int) screenWidth,
                                            (int) headerHeight);
                                    bgImage.setImageBitmap(bitmap);
                                }

                            });

                }
            } else {
                // No URL from the server means the built-in black-card background at full resource
                // size.
                bgImage.setImageResource(R.drawable.img_hkbg);
            }
            // The labels are swapped only when an SVIP label is present; with an empty label the
            // label views keep their earlier visibility.
            if (!TextUtil.isEmpty(customerInfo.getSvipLabel())) {
                findView(R.id.tv_black_card_member).setVisibility(
                        View.VISIBLE);
                findView(R.id.tv_normal_member).setVisibility(View.GONE);
                blackCardMemberText.setText(customerInfo.getSvipLabel());
            }
            // SVIP members see the privilege icon and never the open-card entry.
            findView(R.id.iv_check_privilege).setVisibility(View.VISIBLE);
            findView(R.id.ll_kaitong_hk).setVisibility(View.GONE);

            // The invite block is shown only when invites are enabled and a card name is
            // configured.
            if (customerInfo.getIsOpenSVIPSend()) {// 判断是否开启了会员邀请权益（黑卡）
                if (TextUtils.isEmpty(AppSwitch.getSvipCardName())) {
                    findView(R.id.ll_black_card_call_up).setVisibility(View.GONE);
                } else {
                    findView(R.id.ll_black_card_call_up).setVisibility(
                            View.VISIBLE);
                }
                // The same guide id test as elsewhere: a guider gets a fixed invite text, anyone
                // else gets the coupon tip.
                if (!TextUtil.isEmpty(AppSwitch.getGuideId()) && !"0".equals(AppSwitch.getGuideId())) {
                    blackCardCallUpNumText
                            .setText("邀请好友开卡");
                } else {
                    String sendCouponAmountTips = customerInfo
                            .getSendCouponAmountTips();
                    if (!TextUtil.isEmpty(sendCouponAmountTips)) {
                        // isNumeric only checks that the tip contains a digit somewhere, so the
                        // loop below always finds one and sets sendTipStart. Example: tip "Get 20
                        // off" with amount "20" finds the first digit at index 4 and colours
                        // characters 4 to 6.
                        if (isNumeric(sendCouponAmountTips) && !TextUtil.isEmpty(customerInfo.getSendCouponAmount())) {
                            String sendCouponAmountStr = customerInfo
                                    .getSendCouponAmount();
                            for (int i = 0; i < sendCouponAmountTips
                                    .length(); i++) {
                                if (sendCouponAmountTips.charAt(i) >= '0'
                                        && sendCouponAmountTips.charAt(i) <= '9') {
                                    sendTipStart=i;
                                    break;
                                }
                            }

                            // The coloured span runs from the first digit for as many characters
                            // as the amount string has, so it lines up only when the amount is
                            // written where the tip's first digit is.
                            SpannableStringBuilder spannableStringBuilder = SpanUtil
                                    .setColor(sendCouponAmountTips,
                                    getResources() .getColor(R.color.main_color),
                                            sendTipStart,
                                            sendTipStart
                                            + sendCouponAmountStr.length());
                            blackCardCallUpNumText
                                    .setText(spannableStringBuilder);
                        } else {
                            // Tips without a digit, or without an amount, are shown as plain text.
                            blackCardCallUpNumText
                                    .setText(sendCouponAmountTips);
                        }

                    } else {
                        // An empty tip blanks the invite text.
                        blackCardCallUpNumText.setText("");
                    }
                }
            } else {
                findView(R.id.ll_black_card_call_up).setVisibility(
                        View.GONE);
            }
        } else {
            // Non-SVIP members never see the floating gift entry.
            giftEntryImage.setVisibility(View.GONE);
            // Same cache-or-load logic as the SVIP branch, falling back to the ordinary background
            // drawable.
            if (!TextUtil.isEmpty(bgUrl)) {
                boolean isLoadNet = true;
                File file = getBackgroundFile();
                if (file != null && file.getName().contains(bgUrl)) {
                    isLoadNet = false;
                }
                if (isLoadNet) {
                    com.u1city.androidframe.Component.imageLoader.ImageLoaderManager.getInstance().loadBitmap(
                            getActivity(), bgUrl, new com.u1city.androidframe.Component.imageLoader.listener.BitmapLoadListener() {

                                @Override
                                public void onSuccess(String imageUri,
                                                               Bitmap loadedImage) {
                                    bgImage.setImageBitmap(loadedImage);
                                }

                                @Override
                                public void onFailure(String imageUri) {
                                    Bitmap bitmap = decodeBackground(
                                            R.drawable.img_ptbg, (int) screenWidth,
                                            (int) headerHeight);
                                    bgImage.setImageBitmap(bitmap);
                                }

                            });

                }
            } else {
                // No URL from the server means the built-in ordinary background.
                bgImage.setImageResource(R.drawable.img_ptbg);
            }
            // A non-empty SVIP name means the open-card offer exists; it stays hidden when no card
            // name is configured or the hidden switch is on.
            if (!TextUtil.isEmpty(customerInfo.getSvipName())) {
                findView(R.id.iv_check_privilege).setVisibility(
                        View.GONE);

                if (TextUtils.isEmpty(AppSwitch.getSvipCardName()) ||
                        AppSwitch.isOpenSvipHidden()) {
                    findView(R.id.ll_kaitong_hk).setVisibility(
                            View.GONE);
                } else {
                    findView(R.id.ll_kaitong_hk)
                            .setVisibility(View.VISIBLE);
                }
            } else {
                // With no SVIP name both the privilege icon and the open-card entry are hidden.
                findView(R.id.iv_check_privilege).setVisibility(
                        View.GONE);
                findView(R.id.ll_kaitong_hk).setVisibility(
                        View.GONE);
            }
            // The normal label replaces the black-card label only when a level remark exists.
            if (!TextUtil.isEmpty(customerInfo.getCurrentVIPLevelRemark())) {
                findView(R.id.tv_black_card_member).setVisibility(
                        View.GONE);
                findView(R.id.tv_normal_member).setVisibility(
                        View.VISIBLE);
                normalMemberText.setText(customerInfo.getCurrentVIPLevelRemark());
            }
            if (!TextUtil.isEmpty(customerInfo.getSvipName())) {
                kaiTongBgText.setText(customerInfo.getSvipName());
            }
            if (!TextUtil.isEmpty(customerInfo.getSvipPrivilegeLabel())) {
                svipPrivilegeText.setText(customerInfo.getSvipPrivilegeLabel());
            }

            // A number plus "" is never empty, so the remark alone decides whether the level is
            // saved.
            if (!TextUtil.isEmpty(customerInfo.getCurrentVIPLevel() + "") && !TextUtil.isEmpty(customerInfo.getCurrentVIPLevelRemark())) {
                AppUtils.saveMemberLevel(customerInfo.getCurrentVIPLevel() + "");
            }

            // The invite block is SVIP-only.
            findView(R.id.ll_black_card_call_up).setVisibility(View.GONE);

            // The grade cell is added only for non-SVIP members, after the fixed cells.
            meFunctionBean = new MeFunctionBean();
            meFunctionBean.setName("我的等级");
            meFunctionBean.setType(MENU_TYPE_GRADE);
            meFunctionBean.setLogo(R.drawable.ic_grade);
            menuItems.add(meFunctionBean);
        }

        //添加售后服务
        addUdeskMenuItem();

        // Name fallback order: nickname from the bean, then the session's customer name, then its
        // name, then the mobile number.
        if (!TextUtil.isEmpty(customerInfo.getNickName())) {
            nickNameText.setText(customerInfo.getNickName());
        } else if (!TextUtil.isEmpty(AppSession.customer.getCustomerName())) {
            nickNameText.setText(AppSession.customer.getCustomerName());
        } else if (!TextUtil.isEmpty(AppSession.customer.getName())) {
            nickNameText.setText(AppSession.customer.getName());
        } else {
            nickNameText.setText(AppSession.customer.getMobile());
        }
        // Without a logo the avatar keeps whatever image it already had.
        if (!TextUtil.isEmpty(customerInfo.getLogo())) {
            com.u1city.androidframe.Component.imageLoader.ImageLoaderManager.getInstance().displayImage(
                    customerInfo.getLogo(), avatarImage);
        }
        // The unread dot is settled asynchronously: it shows when system messages, chat messages,
        // or, with a contact service, IM messages are unread, and hides otherwise. The bean is
        // read from the field at callback time.
        com.u1city.rongcloud.RongCloudManager.getInstance().getUnreadCount(
                new com.u1city.rongcloud.callback.UnreadCountCallback() {

                    @Override
                    public void onResult(int count) {
                        if (unreadImage != null) {
                            if (ContactServiceChecker.hasContactService()) {
                                unreadImage.setVisibility(MeFragment.this.customerInfo.getUnReadSystemMsg() > 0 || count > 0 || IMManager.getInstance().getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                            } else {
                                unreadImage.setVisibility(MeFragment.this.customerInfo.getUnReadSystemMsg() > 0 || count > 0 ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                });
        // When the wallet is closed, the balance is 0 and no card was bought, only the compact
        // coupon-and-points row shows; otherwise the full row shows and its money and card cells
        // are switched one by one.
        if (customerInfo.getIsOpenWallet() == 0 && customerInfo.getAccountAmount() == 0 && customerInfo.getIsHasBuyCard() == 0) {
            findView(R.id.all_have_ll).setVisibility(View.GONE);
            findView(R.id.only_coupon_and_integral_ll).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.all_have_ll).setVisibility(View.VISIBLE);
            findView(R.id.only_coupon_and_integral_ll).setVisibility(View.GONE);

            // A closed wallet with a positive balance still shows the money cell. Example: a
            // balance of 12.5 shows as "12.50元" through priceFormat.
            if (customerInfo.getIsOpenWallet() == 1 || customerInfo.getAccountAmount() > 0) {
                findView(R.id.my_money_ll).setVisibility(View.VISIBLE);
                findView(R.id.my_money_line).setVisibility(View.VISIBLE);
                moneyNumText.setText(priceFormat.format(customerInfo.getAccountAmount()) + "元");
            } else {
                findView(R.id.my_money_ll).setVisibility(View.GONE);
                findView(R.id.my_money_line).setVisibility(View.GONE);
            }
            // The card cell appears only when the card flag is exactly 1.
            if (customerInfo.getIsHasBuyCard() == 1) {
                findView(R.id.my_card_ll).setVisibility(View.VISIBLE);
                findView(R.id.my_card_line).setVisibility(View.VISIBLE);
                cardNumText.setText(customerInfo.getCardNum());
            } else {
                findView(R.id.my_card_ll).setVisibility(View.GONE);
                findView(R.id.my_card_line).setVisibility(View.GONE);
            }
        }

        // Both rows get the same count so whichever row is visible is right; an empty value leaves
        // the old text.
        if (!TextUtil.isEmpty(customerInfo.getCouponNum())) {
            String text = customerInfo.getCouponNum();
            couponNumText.setText(text);
            couponNum2Text.setText(text);
        }
        if (!TextUtil.isEmpty(customerInfo.getPointNum())) {
            String text = customerInfo.getPointNum();
            integralNumText.setText(text);
            integralNum2Text.setText(text);
        }

        // A guide id that is set and not "0" is treated as already being a guider. The
        // invite-points hint is blanked, and the same test switches the black-card and shopkeeper
        // invite texts, and their click targets in onClick.
        if (!TextUtil.isEmpty(AppSwitch.getGuideId()) && !"0".equals(AppSwitch.getGuideId())) {
            shareNumText.setText("");
        } else {
            // The zero test does the work, because a number plus "" is never empty; zero leaves
            // the previous text. The fixed text before the number is ten characters long, so the
            // colour runs from index 10. Example: 50 points colours characters 10 to 12.
            if (!TextUtil.isEmpty("" + customerInfo.getDownLoadPointNum()) && customerInfo.getDownLoadPointNum() != 0) {
                String text = "" + customerInfo.getDownLoadPointNum();
                SpannableStringBuilder spannableStringBuilder = SpanUtil.setColor("邀请新用户即可获得 " + text + " 个积分",
                        getResources().getColor(R.color.main_color), 10, 10
                                + text.length());
                shareNumText.setText(spannableStringBuilder);
            }
        }

        // The renew panel replaces the order divider; a picture URL hides the icon, price and hint
        // and shows only the picture.
        if (customerInfo.getIsShowRenewSVIP()){
            superVipLayout.setVisibility(View.VISIBLE);
            orderDivider.setVisibility(View.GONE);
            if (!TextUtil.isEmpty(customerInfo.getRenewSVIPPicUrl())){
                superVipIconImage.setVisibility(View.GONE);
                superVipPriceText.setVisibility(View.GONE);
                superVipHintText.setVisibility(View.GONE);
                com.u1city.androidframe.Component.imageLoader.ImageLoaderManager.getInstance().displayImage(
                        customerInfo.getRenewSVIPPicUrl(), superVipBgImage);
            } else {
                superVipIconImage.setVisibility(View.VISIBLE);
                superVipPriceText.setVisibility(View.VISIBLE);
                superVipHintText.setVisibility(View.VISIBLE);
                // The price label is shown per year, for example "¥199/年" for a label of "199".
                TextUtil.setText(superVipPriceText, String.format("¥%s/年", customerInfo.getPriceLabel()));
                // The hint is the label with the amount removed in a light colour, then the amount
                // in yellow. Example: label "Save 30 now" with amount "30" shows "Save  now"
                // followed by a yellow "30".
                if (!TextUtil.isEmpty(customerInfo.getReduceMoneyLabel()) && !TextUtil.isEmpty(customerInfo.getReductMoney()))
                    superVipHintText.setText(new SpanUtils()
                            .append(customerInfo.getReduceMoneyLabel().replace(customerInfo.getReductMoney(), ""))
                            .setForegroundColor(Color.parseColor("#F7F3E7")).append(customerInfo.getReductMoney())
                            .setForegroundColor(Color.parseColor("#FEB811")).create()
                    );
            }
        } else {
            superVipLayout.setVisibility(View.GONE);
            orderDivider.setVisibility(View.VISIBLE);
        }

        // Badge rules shared by all order counts: zero hides the badge; 1 to 99 gives a 15dp
        // square with the number; above 99 gives a wrap-content badge with 2dp padding reading
        // "99+". Counts above 10 use the bg_me_order_num_1 background. Examples: 7 shows "7" on
        // the plain background, 11 shows "11" on _1, and 150 shows "99+" on _1. The negative left
        // margin pulls the badge over the right edge of its label.
        if (TextUtil.isEmpty(customerInfo.getWaitBuyerPayNum() + "")
                || customerInfo.getWaitBuyerPayNum() == 0) {
            paymentNumText.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams;
            if (customerInfo.getWaitBuyerPayNum() > 99) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_payment);
                layoutParams.setMargins(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                paymentNumText.setLayoutParams(layoutParams);
                paymentNumText.setPadding(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city
                        .androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2));
                paymentNumText.setText("99+");
            } else {
                layoutParams = new RelativeLayout.LayoutParams(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 15), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 15));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_payment);
                layoutParams.setMargins(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                paymentNumText.setLayoutParams(layoutParams);
                paymentNumText.setText(customerInfo.getWaitBuyerPayNum() + "");
            }
            if (customerInfo.getWaitBuyerPayNum() > 10) {
                paymentNumText.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                paymentNumText.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            paymentNumText.setVisibility(View.VISIBLE);
        }
        // Same badge rules for orders waiting to be shipped, placed right of tv_waiting_send.
        if (TextUtil.isEmpty(customerInfo.getWaitSellerSendGoodsNum() + "")
                || customerInfo.getWaitSellerSendGoodsNum() == 0) {
            waitingSendNumText.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams;
            if (customerInfo.getWaitSellerSendGoodsNum() > 99) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_waiting_send);
                layoutParams.setMargins(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                waitingSendNumText.setLayoutParams(layoutParams);
                waitingSendNumText.setPadding(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com
                        .u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2));
                waitingSendNumText.setText("99+");

            } else {
                layoutParams = new RelativeLayout.LayoutParams(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 15), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 15));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_waiting_send);
                layoutParams.setMargins(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                waitingSendNumText.setLayoutParams(layoutParams);
                waitingSendNumText.setText(customerInfo.getWaitSellerSendGoodsNum() + "");
            }
            if (customerInfo.getWaitSellerSendGoodsNum() > 10) {
                waitingSendNumText.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                waitingSendNumText.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            waitingSendNumText.setVisibility(View.VISIBLE);
        }
        // Same badge rules for orders waiting for the buyer to confirm receipt, placed right of
        // tv_delivery.
        if (TextUtil.isEmpty(customerInfo.getWaitBuyerConfirmGoodsNum() + "")
                || customerInfo.getWaitBuyerConfirmGoodsNum() == 0) {
            deliveryNumText.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams;
            if (customerInfo.getWaitBuyerConfirmGoodsNum() > 99) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_delivery);
                layoutParams.setMargins(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                deliveryNumText.setLayoutParams(layoutParams);
                deliveryNumText.setPadding(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city
                        .androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2));
                deliveryNumText.setText("99+");
            } else {
                layoutParams = new RelativeLayout.LayoutParams(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 15), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 15));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_delivery);
                layoutParams.setMargins(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                deliveryNumText.setLayoutParams(layoutParams);
                deliveryNumText.setText(customerInfo.getWaitBuyerConfirmGoodsNum() + "");
            }
            if (customerInfo.getWaitBuyerConfirmGoodsNum() > 10) {
                deliveryNumText.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                deliveryNumText.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            deliveryNumText.setVisibility(View.VISIBLE);
        }
        // Same badge rules for items not yet evaluated, placed right of tv_to_evaluate.
        if (TextUtil.isEmpty(customerInfo.getUnEvaluationItemNum() + "")
                || customerInfo.getUnEvaluationItemNum() == 0) {
            toEvaluateNumText.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams;
            if (customerInfo.getUnEvaluationItemNum() > 99) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_to_evaluate);
                layoutParams.setMargins(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                toEvaluateNumText.setLayoutParams(layoutParams);
                toEvaluateNumText.setPadding(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com
                        .u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2));
                toEvaluateNumText.setText("99+");
            } else {
                layoutParams = new RelativeLayout.LayoutParams(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 15), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 15));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_to_evaluate);
                layoutParams.setMargins(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), -15), 0, 0, 0);
                toEvaluateNumText.setLayoutParams(layoutParams);
                toEvaluateNumText.setText(customerInfo.getUnEvaluationItemNum() + "");
            }
            if (customerInfo.getUnEvaluationItemNum() > 10) {
                toEvaluateNumText.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                toEvaluateNumText.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            toEvaluateNumText.setVisibility(View.VISIBLE);
        }
        // Same badge rules for returns, except the badge is pulled 25dp rather than 15dp over
        // tv_refund, in both size cases.
        if (TextUtil.isEmpty(customerInfo.getReturnGoodsNum() + "")
                || customerInfo.getReturnGoodsNum() == 0) {
            refundNumText.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams;
            if (customerInfo.getReturnGoodsNum() > 99) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_refund);
                layoutParams.setMargins(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), -25), 0, 0, 0);
                refundNumText.setLayoutParams(layoutParams);
                refundNumText.setPadding(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city
                        .androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 2));
                refundNumText.setText("99+");
            } else {
                layoutParams = new RelativeLayout.LayoutParams(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 15), com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), 15));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_refund);
                layoutParams.setMargins(com.u1city.androidframe.common.display.DisplayUtil.dip2px(getActivity(), -25), 0, 0, 0);
                refundNumText.setLayoutParams(layoutParams);
                refundNumText.setText(customerInfo.getReturnGoodsNum() + "");
            }
            if (customerInfo.getReturnGoodsNum() > 10) {
                refundNumText.setBackgroundResource(R.drawable.bg_me_order_num_1);
            } else {
                refundNumText.setBackgroundResource(R.drawable.bg_me_order_num);
            }
            refundNumText.setVisibility(View.VISIBLE);
        }

        // The alias falls back to a fixed default when none is set. A guider sees an entry to
        // their home page and no subtext; anyone else sees the recruit title and the bean's entry
        // tips. onClick uses the same guide id test to pick the target.
        if (customerInfo.getIsShowGuideEntry() == 1) {// 判断当前会员是否开通了店员邀请，开通显示店员招募令，否则不显示
            shopkeeperCallUpLayout.setVisibility(View.VISIBLE);
            String guiderAlias = AppUtils.getGuiderAlias(getActivity());
            if (TextUtil.isEmpty(guiderAlias)) {
                guiderAlias = "导购";
            }
            if (!TextUtil.isEmpty(AppSwitch.getGuideId()) && !"0".equals(AppSwitch.getGuideId())) {
                shopkeeperInviteText.setText("进入" + guiderAlias + "主页");
                shopkeeperCallUpText.setText("");
            } else {
                shopkeeperInviteText.setText(guiderAlias + "招募令");
                shopkeeperCallUpText.setText(customerInfo.getEntryTips());
            }
        } else {
            shopkeeperCallUpLayout.setVisibility(View.GONE);
        }
        // shareTips is shown on the share board only for customers who are not guiders.
        if (customerInfo.getIsOpenSendPoint() == 1) {
            shareTips = "成功邀请好友并下载即可获得 " + customerInfo.getDownLoadPointNum() + " 积分哦~";
        } else {
            shareTips = "";
        }

        // Level tracking in preferences: a stored 0 counts as first sight and only stores the
        // level. Otherwise a rise starts showVipGiftDialog before the new level is stored.
        // Example: stored 2 and new 3 shows the dialog and stores 3; stored 3 and new 2 stores 2
        // with no dialog. A current level of 0 keeps the first-sight path.
        if (!TextUtil.isEmpty(customerInfo.getCurrentVIPLevel() + "")) {
            if (com.u1city.androidframe.common.prefs.PreferencesUtil.getInt(getActivity(), "currentMemberLevel", 0) == 0) {
                com.u1city.androidframe.common.prefs.PreferencesUtil.putInt(getActivity(), "currentMemberLevel", customerInfo.getCurrentVIPLevel());
            } else {
                if (com.u1city.androidframe.common.prefs.PreferencesUtil.getInt(getActivity(), "currentMemberLevel", 1) < customerInfo.getCurrentVIPLevel()) {
                    showVipGiftDialog();
                }
                com.u1city.androidframe.common.prefs.PreferencesUtil.putInt(getActivity(), "currentMemberLevel", customerInfo.getCurrentVIPLevel());
            }
        }
        // The rebuilt list goes to the adapter last, after every conditional cell has been added.
        if (menuAdapter != null) menuAdapter.setNewData(menuItems);
    }

    public void openGiftGuide() {
        StringBuilder sb = new StringBuilder();
        // Builds the gift order query from the session's guide, for example
        // "guideId=12&storeId=34&isGiftOrder=1"; it needs a session customer with a guide bean.
        sb.append("guideId=").append(AppSession.customer.getGuideBean().getGuiderId())
                .append("&storeId=")
                .append(AppSession.customer.getGuideBean().getStoreId())
                .append("&isGiftOrder=1");

        OrderNavigator.openGiftOrder(getActivity(), sb.toString());
    }

    // 获取导购信息后存储导购信息
    private void saveGuiderInfo(NewCustomerMineInfoBean customerInfo) {
        // Copies the guide fields from the profile into a fresh GuideBean, taking the ids from
        // their string getters, and passes it to saveUserInfo.
        GuideBean guideBean = new GuideBean();
        guideBean.setGuiderLogo(customerInfo.getGuiderLogo());
        guideBean.setGuiderNick(customerInfo.getGuiderNick());
        guideBean.setGuiderBack(customerInfo.getGuiderBack());
        guideBean.setBusinessId(customerInfo.getBusinessId());
        guideBean.setBusinessName(customerInfo.getBusinessName());
        guideBean.setBusinessLogo(customerInfo.getBusinessLogo());
        guideBean.setGuiderId(customerInfo.getGuiderIdStr());
        guideBean.setStoreId(customerInfo.getStoreIdStr());
        saveUserInfo(guideBean);
    }

    // ========================================================================
    //
    // Handles other events.
    //
    // ========================================================================

    @Override
    public void onClick(View v) {
        // One shared Intent, used only by the two coupon cases; the other cases build their own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.iv_black_card_code:
                // Member-card mode shows the card dialog; otherwise the QR code is shown, and
                // confirming it opens the member code page.
                if (AppSwitch.isMemberCardMode()) {
                    MemberCardDialog.getInstance().show(getActivity());
                } else {
                    MobclickAgent.onEvent(getActivity(), "memberQRcodeEvent");
                    QrCodeManager.getInstance().showQrCode(getActivity(), AppSwitch.getQrCodeContent(getContext()), new QrCodeManager.QrCodeCallback() {
                        @Override
                        public void onConfirm() {
                            OrderNavigator.openMemberCodePage(getContext());
                        }
                    });
                }
                break;
            case R.id.iv_black_card_message:
                //系统推送消息
                MobclickAgent.onEvent(getActivity(), "memberSysMessageEvent");
                startIntent(new Intent(getActivity(), SystemMsgActivity.class), false);
                break;
            case R.id.riv_black_card_user_image:
                MobclickAgent.onEvent(getActivity(), "memberHeadEvent");
                startIntent(new Intent(getActivity(), MyInfoActivity.class), false);
                break;
            case R.id.tv_normal_member:
                MobclickAgent.onEvent(getActivity(), "memberLevelEvent");
                startIntent(new Intent(getActivity(), MyPrivilegeActivity.class), false);
                break;
            // The open-card entry, black-card label and privilege icon all lead to the SVIP page.
            case R.id.ll_kaitong_hk:
                // 跳转到开通黑卡页面
                OrderNavigator.openSvipPage(getActivity());
                break;
            case R.id.tv_black_card_member:
            case R.id.iv_check_privilege:
                // 跳转到开通黑卡页面
                OrderNavigator.openSvipPage(getActivity());
                break;
            // Both coupon cells, in the full and compact rows, open the same coupon list with
            // CouponType 0.
            case R.id.my_coupon_ll:
                MobclickAgent.onEvent(getActivity(), "memberMyTicEvent");
                intent.setClass(getActivity(), NewCouponActivity.class);
                intent.putExtra("CouponType", 0);
                startActivity(intent);
                break;
            // Both points cells, in the full and compact rows, open the same points page.
            case R.id.my_integral_ll:
                MobclickAgent.onEvent(getActivity(), "memberMyIntegralEvent");
                startIntent(new Intent(getActivity(), IntegralParadiseActivity.class), false);
                break;
            case R.id.my_money_ll:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.my_card_ll:
                OrderNavigator.openMyCard(getActivity());
                break;
            case R.id.my_coupon_2_ll:
                MobclickAgent.onEvent(getActivity(), "memberMyTicEvent");
                intent.setClass(getActivity(), NewCouponActivity.class);
                intent.putExtra("CouponType", 0);
                startActivity(intent);
                break;
            case R.id.my_integral_2_ll:
                MobclickAgent.onEvent(getActivity(), "memberMyIntegralEvent");
                startIntent(new Intent(getActivity(), IntegralParadiseActivity.class), false);
                break;
            case R.id.iv_super_vip_bg: //续费超级会员
                OrderNavigator.openSvipPage(getActivity());
                break;
            // The time is logged in tenths of a second.
            case R.id.rl_order:
                // 查看所有订单
                LogUtil.info("order time start:"
                        + System.currentTimeMillis() / 100);
                startIntent(new Intent(getActivity(), OrdersActivity.class), false);
                break;
            // Pending payment, waiting to ship and delivery open the order list on tabs 1, 2 and
            // 3; evaluation and refunds open their own activities.
            case R.id.rl_payment:
                MobclickAgent.onEvent(getActivity(), "memberWaitPayEvent");
                // 待付款订单
                openOrdersTab(ORDER_TAB_PAYMENT);
                break;
            case R.id.rl_waiting_send:
                MobclickAgent.onEvent(getActivity(), "memberWaitSendEvent");
                // 待发货订单
                openOrdersTab(2);
                break;
            case R.id.rl_delivery:
                MobclickAgent.onEvent(getActivity(), "memberAlreadySendEvent");
                // 待收货订单
                openOrdersTab(3);
                break;
            case R.id.rl_to_evaluate:
                MobclickAgent.onEvent(getActivity(), "memberToEvaluate");
                // 待评价订单
                startIntent(new Intent(getActivity(), EvaluatsCenterActivity.class), false);
                break;
            case R.id.rl_reimbursed:
                MobclickAgent.onEvent(getActivity(), "memberRefundReturndEvent");
                // 退款订单
                startIntent(new Intent(getActivity(), RefundListActivity.class), false);
                break;
            // A guide id that is set and not "0" opens the shopkeeper home page; anyone else goes
            // to recruitment.
            case R.id.ll_shopkeeper_call_up:
                if (!TextUtil.isEmpty(AppSwitch.getGuideId()) && !"0".equals(AppSwitch.getGuideId())) {
                    startActivity(new Intent(getActivity(), ShopKeeperHomeActivity.class));
                } else {
                    OrderNavigator.openShopkeeperRecruit(getActivity());
                }
                break;
            // The same guide id test picks the share dialog or the invite page for the profile's
            // store.
            case R.id.ll_black_card_call_up: // 已是导购时分享邀请，否则进入黑卡邀请页
                if (!TextUtil.isEmpty(AppSwitch.getGuideId()) && !"0".equals(AppSwitch.getGuideId())) {
                    showBlackCardShareDialog();
                } else {
                    OrderNavigator.openSvipInvite(getActivity(), String.valueOf(customerInfo.getStoreId()));
                }
                break;
            case R.id.ll_share:
                MobclickAgent.onEvent(getActivity(), "memberMyShareEvent");
                // 分享
                String imgPath = AppSession.getShareImage();
                // Refreshing the session rebuilds the customer before the guide's business name
                // and customer id are read below.
                if (AppSession.customer == null || AppSession.customer.getGuideBean() == null) {
                    AppSession.refresh(getActivity());
                    // Still no customer with a guide (signed out): there is nothing to share.
                    if (AppSession.customer == null || AppSession.customer.getGuideBean() == null) {
                        break;
                    }
                }
                String shareTitle = "重要的事只说一遍！“" + AppSession.customer.getGuideBean().getBusinessName() + "”会员身份限量领取啦！";
                // By default the link credits the customer through easyAgentId.
                String shareUrl = AppSession.getHostUrl() + "/downShare?share=1&easyAgentId=" + AppSession.customer.getCustomerId();
                String shareContent = "领特殊身份，享会员特权，还能召唤暖暖的专属" + AppUtils.getGuiderAlias(getActivity()) + "哦！";
                ShareContent shareInfoBean = new ShareContent(); // 初始化shareInfo实例
                QrCodeParam shareImgBean = new QrCodeParam();// 创建图片实例
                shareImgBean.setTitle("扫码限量领取会员身份");
                shareInfoBean.setQrCodeParam(shareImgBean);
                ShareBoardView moduleShareDialog = new ShareBoardView(getActivity());
                // A non-zero guide id switches to a fixed guider tip and a link carrying guideId
                // and storeId instead of the customer id.
                if (com.u1city.androidframe.common.number.NumberUtil.parseInt(AppSwitch.getGuideId()) != 0) {
                    final String tipStr = "您已是" + AppUtils.getGuiderAlias(mContext) + "身份，将按照" + AppUtils.getGuiderAlias(mContext) + "身份计算邀请奖励";
                    moduleShareDialog.setTips(Html.fromHtml("<font color='#333333'>" + tipStr + "</font>"));
                    shareUrl = AppSession.getHostUrl() + "/downShare?&guideId=" + AppSwitch.getGuideId() + "&storeId=" + AppUtils.getStoreId(getActivity());
                } else if (!TextUtil.isEmpty(shareTips)) {
                    // Otherwise the points tip from bindMineInfo is shown, when set, as HTML text.
                    moduleShareDialog.setTips(Html.fromHtml(shareTips));
                }
                shareInfoBean.setTitle(shareTitle);
                shareInfoBean.setContent(shareContent);
                shareInfoBean.setImageUrl(imgPath);
                // The link goes through ShareUrlBuilder.build before the platforms are chosen for
                // the content.
                shareInfoBean.setUrl(ShareUrlBuilder.build(shareUrl));
                Platform[] shareTargets = ShareHelper.getPlatforms(
                        shareInfoBean);
                ShareManager.getInstance().share(getActivity(), shareInfoBean, shareTargets, moduleShareDialog, null);
                break;
            // The floating gift entry opens the same dialog as bindMineInfo but leaves the
            // auto-show switch as it is; the dialog is created once and reused.
            case R.id.get_gift_xuan_fu_iv:
                //显示礼包弹框
                if (giftDialog == null)
                    giftDialog = new MeGetGiftDialog(getActivity(), customerInfo.getSvipGiftTips(), new MeGetGiftDialog.GiftDialogListener() {
                        @Override
                        public void onConfirm() {
                            openGiftGuide();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                giftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Reads the field when the dialog closes, so the entry returns only if the
                        // latest profile still has an order id.
                        if (!TextUtil.isEmpty((customerInfo.getSvipOrderId()))) {
                            giftEntryImage.setVisibility(View.VISIBLE);
                        }
                    }
                });
                giftDialog.show();
                if (giftDialog.isShowing())
                    giftEntryImage.setVisibility(View.GONE);
                break;
        }
    }

    // 显示黑卡升级邀请
    private void showBlackCardShareDialog() {
        // Reloads the session when no customer is loaded, before the guide bean is read.
        if (AppSession.customer == null) {
            AppSession.refresh(getActivity());
        }
        String cardName = AppSwitch.getSvipCardName();
        // A fixed card name is used when none is configured.
        if (TextUtil.isEmpty(cardName)) {
            cardName = "黑卡会员";
        }
        String tmallShopId = AppSession.customer.getGuideBean().getBusinessId();
        String storeId = AppUtils.getStoreId(getActivity());
        String guideId = AppSwitch.getGuideId();
        String businessLogo = AppSession.customer.getGuideBean().getBusinessLogo();
        // Null ids become empty parameters. Example: shop "a", store null and guide "7" give
        // "/home?tmallShopId=a&storeId=&fromType=5&guideId=7" after the host URL.
        StringBuffer linkUrl = new StringBuffer(AppSession.getHostUrl())
                .append(String.format("/home?tmallShopId=%s&storeId=%s&fromType=5&guideId=%s", TextUtil
                        .nullToEmpty(tmallShopId), TextUtil.nullToEmpty(storeId), TextUtil.nullToEmpty(guideId)));
            String shareTitle = AppUtils.getGuiderAlias(mContext)
                    + "邀请您加入" + cardName;
            String shareContent = "现在开卡即可享受" + cardName + "权益";
            ShareContent shareInfo = new ShareContent();
            shareInfo.setTitle(shareTitle);
            shareInfo.setContent(shareContent);
            shareInfo.setImageUrl(businessLogo);
            shareInfo.setUrl(ShareUrlBuilder.build(linkUrl.toString()));
            QrCodeParam qrCodeParam = new QrCodeParam();
            qrCodeParam.setTitle("扫码限量领取开通" + cardName);
            shareInfo.setQrCodeParam(qrCodeParam);
            Platform[] shareTargets = ShareHelper.getPlatforms(shareInfo);
            ShareBoardView moduleShareDialog = new ShareBoardView(getActivity());
            // This dialog is only reached for guiders, so the guider tip is always shown.
            final String tipStr = "您已是" + AppUtils.getGuiderAlias(mContext) + "身份，将按照" + AppUtils.getGuiderAlias(mContext) + "身份计算邀请奖励";
            moduleShareDialog.setTips(Html.fromHtml("<font color='#333333'>" + tipStr + "</font>"));
            ShareManager.getInstance().share(getActivity(), shareInfo, shareTargets, moduleShareDialog, null);
    }

    /**
     * True when the string contains at least one digit anywhere, not when it is a number: "a1"
     * matches, "abc" and "" do not. Without DOTALL, "." skips line breaks, so a string with a line
     * break does not match.
     */
    public boolean isNumeric(String str) {
        return NUMBER_PATTERN.matcher(str).matches();
    }

    /**
     * Opens the order list on the given tab through EXTRA_ORDER_TAB_ID.
     */
    private void openOrdersTab(int tabId) {
        Intent intent = new Intent(getActivity(), OrdersActivity.class);
        intent.putExtra("EXTRA_ORDER_TAB_ID", tabId);
        startIntent(intent, false);
    }

    /**
     * Invite text in the black-card block, set by bindMineInfo from the guide id test or the
     * coupon tip.
     */
    private TextView blackCardCallUpNumText;
    private LinearLayout shopkeeperCallUpLayout;
    private TextView shopkeeperInviteText;
    private TextView shopkeeperCallUpText;

    /**
     * Points and coupon counts appear twice, once in the full row and once in the compact row, and
     * both copies get the same text.
     */
    private TextView integralNumText;
    private TextView integralNum2Text;
    private TextView couponNumText;
    private TextView couponNum2Text;
    private TextView shareNumText;

    private TextView moneyNumText;
    private TextView cardNumText;

    /**
     * Renew-SVIP panel parts; bindMineInfo shows either the picture alone or the icon, price and
     * hint.
     */
    private RelativeLayout superVipLayout;
    private TextView superVipPriceText;
    private TextView superVipHintText;
    private ImageView superVipIconImage;
    private ImageView superVipBgImage;
    private View orderDivider;

    /**
     * Order count badges; their size, text and background follow the rules in bindMineInfo.
     */
    private TextView paymentNumText;
    private TextView waitingSendNumText;
    private TextView deliveryNumText;
    private TextView refundNumText;
    private TextView toEvaluateNumText;

    /**
     * Floating gift entry, hidden while the gift dialog is on screen.
     */
    private ImageView giftEntryImage;

    /**
     * Created lazily by bindMineInfo or the floating entry click and reused afterwards.
     */
    private MeGetGiftDialog giftDialog;

    /**
     * Scroll view whose touches stretch blackCardScrollImage.
     */
    private NestedScrollView scrollView;
    private ImageView blackCardScrollImage;
    /**
     * Y position where the current stretch began; reset on each move until a stretch starts.
     */
    private float touchStartY;

    /**
     * Set in initialize: headerHeight is screenWidth*500/1125 and headerRatio is their quotient.
     * Example: 1080 wide gives 480 high and a ratio of about 0.444.
     */
    private float screenWidth;
    private float headerHeight;
    private float headerRatio;

    /**
     * SVIP label text; the normal-member, open-card, privilege and name fields below are filled by
     * bindMineInfo.
     */
    private TextView blackCardMemberText; // 会员等级
    private TextView normalMemberText;
    private TextView kaiTongBgText;
    private TextView svipPrivilegeText;
    private TextView nickNameText;
    /**
     * Avatar; tapping it opens the profile page.
     */
    private ImageView avatarImage; // 会员头像
    /**
     * Unread dot, set both by bindMineInfo and by OnRcMessageNumEvent.
     */
    private ImageView unreadImage;
    // 分享提示
    private String shareTips;
    // 提示文字中第一个数字的位置
    private int sendTipStart = 0;

    /**
     * Always two decimals: 3 becomes "3.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * 对Intent进行处理
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Receives the actions registered in initialize.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Profile and favourite changes reload the profile.
        if ("ACTION_REFRESH_ME".equals(action)
                || "ACTION_REFRESH_FAVOR_NUM".equals(action)) {
            refreshMineInfo();
        }
        // A main-screen refresh sent by saveUserInfo carries "mefragment" and is skipped, so the
        // fragment does not reload itself from its own broadcast.
        if (action.equals("ACTION_REFRESH_MAINACTIVITY") && !"mefragment".equals(intent.getStringExtra("from"))) {
            refreshMineInfo();
        }
    }

    /**
     * True from the first downward move at the top of the page until the finger lifts or the
     * gesture is cancelled.
     */
    private Boolean touchScrolling = false;

    protected synchronized void showVipGiftDialog() {
        // Asks the server for the level-up gift packages for the current level, read from
        // customerInfo at call time.
        ApiClient.getInstance().requestMemberLevelUp(AppSession.customer.getCustomerId(), customerInfo.getCurrentVIPLevel(), new StandardCallback(getActivity()) {
            @Override
            public void onSuccess(JsonResult resultObj) throws Exception {
                // The gift list is parsed from the packageList field, and the dialog shows the
                // current level with those gifts.
                List<GiftBean> gifts = com.u1city.androidframe.utils.json.GsonHelper.getInstance().parseList(resultObj.getString("packageList"), GiftBean.class);
                MemberLevelUpDialog vipGiftPopup = new MemberLevelUpDialog(MeFragment.this.getActivity(), customerInfo.getCurrentVIPLevel());
                vipGiftPopup.show(gifts);
            }

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onFailure(JsonResult resultObj){
                // After the base failure handling, an empty result still shows the level-up
                // dialog, with no gifts.
                super.onFailure(resultObj);

                if (resultObj.isEmpty()) {
                    MemberLevelUpDialog vipGiftPopup = new MemberLevelUpDialog(MeFragment.this.getActivity(), customerInfo.getCurrentVIPLevel());
                    vipGiftPopup.show(null);
                }
            }
        });
    }

    /**
     * 动画进行头部图片放缩
     */
    @SuppressLint("NewApi")
    public void animateHeaderResize(final ImageView image) {
        // Animates from the current layout size back to screenWidth x headerHeight over 200ms.
        // Example: from 1200x533 to 1080x480, at fraction 0.5 the size is 1140 x 506 (506.5
        // truncated).
        final float initialWidth = image.getLayoutParams().width;
        final float initialHeight = image.getLayoutParams().height;
        final float targetWidth = screenWidth;
        final float targetHeight = headerHeight;

        // ofFloat with 0 and 1 makes a plain fraction animator; each update interpolates both
        // sides and truncates to int.
        ValueAnimator animator = ObjectAnimator.ofFloat(new float[]{0, 1}).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                int width = (int) (initialWidth - (initialWidth - targetWidth) * value);
                int height = (int) (initialHeight - (initialHeight - targetHeight) * value);
                resizeImage(image, width, height);
            }
        });
        animator.start();
        LogUtil.debugWithTag(TAG, "Resize");
    }

    public void resizeImage(ImageView imageView, int width, int height) {
        // Edits the view's own layout params and sets them back, which makes the view lay itself
        // out again at the new size.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void requestData() {
        // The base class's data request is served by the same refresh path as visibility and
        // broadcasts.
        refreshMineInfo();
    }

    @Override
    public void showLoadingView() {
        // Loading display goes through the base class's request loading indicator.
        showRequestLoading();
    }

    @Override
    protected void initialize() {
        // Order matters: the list, adapter and views must exist before the cached bind at the end,
        // since bindMineInfo uses all of them.
        scrollView = (NestedScrollView) findView(R.id.sv_anim_scroll);
        blackCardScrollImage = (ImageView) findView(R.id.iv_anim_black_card_scroll);
        // 初始化功能菜单
        menuItems = new ArrayList<>();
        menuRecycler = (RecyclerView) findView(R.id.funtion_recyclerview);
        menuAdapter = new MenuFunctionAdapter(R.layout.layout_me_function_menu, getActivity());
        // Four columns; nested scrolling is off so the grid scrolls with the page rather than by
        // itself.
        menuRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        menuRecycler.setAdapter(menuAdapter);
        menuRecycler.setNestedScrollingEnabled(false);

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item comes from the adapter's own data by position.
                MeFunctionBean meFunctionBean = (MeFunctionBean) adapter.getData().get(position);
                switch (meFunctionBean.getType()) {
                    case MENU_TYPE_SERVICE: //我的服务
                        startIntent(new Intent(getActivity(), MyServiceActivity.class), false);
                        break;
                    case MENU_TYPE_GROUP://我的拼团
                        startIntent(new Intent(getActivity(), GroupOnListActivity.class), false);
                        break;
                    case MENU_TYPE_CUT://我的砍价
                        OrderNavigator.openMyBargain(getActivity());
                        break;
                    case MENU_TYPE_ACTIVITY:// 我的参与的线下活动
                        startIntent(new Intent(getActivity(), MyOfflLineActivitiesListActivity.class), false);
                        break;
                    case MENU_TYPE_COLLECTION://我的收藏
                        startIntent(new Intent(getActivity(), MyCollectionActivity.class), false);
                        break;
                    case MENU_TYPE_GRADE: //我的等级
                        MobclickAgent.onEvent(getActivity(), "memberLevelEvent");
                        startIntent(new Intent(getActivity(), MyPrivilegeActivity.class), false);
                        break;
                    case MENU_TYPE_IM:
                        MobclickAgent.onEvent(getActivity(), "CustomerServerIMEvent");
                        // Chat opens only if the contact service is still available at tap time.
                        if (ContactServiceChecker.hasContactService()) IMManager.getInstance().startChat(false, getActivity());
                        break;
                }
            }
        });

        // These are the actions onReceive handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_ME");
        filter.addAction("ACTION_REFRESH_FAVOR_NUM");
        filter.addAction("ACTION_REFRESH_MAINACTIVITY");
        registerReceiver(filter);
        normalMemberText = (TextView) findView(R.id.tv_normal_member); // 会员等级
        kaiTongBgText = (TextView) findView(R.id.kai_tong_bg_tv);
        svipPrivilegeText = (TextView) findView(R.id.svipPrivilegeLabel);
        blackCardMemberText = (TextView) findView(R.id.tv_black_card_member);
        nickNameText = (TextView) findView(R.id.tv_black_card_user_name);
        avatarImage = (ImageView) findView(R.id.riv_black_card_user_image);
        integralNumText = (TextView) findView(R.id.my_integral_num_tv);
        integralNum2Text = (TextView) findView(R.id.my_integral_num2_tv);
        couponNumText = (TextView) findView(R.id.my_coupon_num_tv);
        couponNum2Text = (TextView) findView(R.id.my_coupon_num2_tv);
        shareNumText = (TextView) findView(R.id.tv_share_num);
        shopkeeperCallUpLayout = (LinearLayout) findView(R.id.ll_shopkeeper_call_up);
        shopkeeperCallUpText = (TextView) findView(R.id.tv_shopkeeper_call_up_text);
        shopkeeperInviteText = (TextView) findView(R.id.tv_shopkeeper_invite);
        blackCardCallUpNumText = (TextView) findView(R.id.tv_black_card_call_up_num);
        unreadImage = (ImageView) findView(R.id.iv_black_card_unread);
        moneyNumText = (TextView) findView(R.id.my_money_num_tv);
        cardNumText = (TextView) findView(R.id.my_card_num_tv);

        superVipLayout = (RelativeLayout) findView(R.id.rl_super_vip);
        superVipPriceText = (TextView) findView(R.id.tv_super_vip_price);
        superVipHintText = (TextView) findView(R.id.tv_super_vip_hint);
        superVipIconImage = (ImageView) findView(R.id.iv_super_vip_icon);
        superVipBgImage = (ImageView) findView(R.id.iv_super_vip_bg);
        orderDivider = findView(R.id.view_order_devide);

        paymentNumText = (TextView) findView(R.id.tv_payment_num);
        waitingSendNumText = (TextView) findView(R.id.tv_waiting_send_num);
        deliveryNumText = (TextView) findView(R.id.tv_delivery_num);
        refundNumText = (TextView) findView(R.id.tv_refund_num);
        toEvaluateNumText = (TextView) findView(R.id.tv_nocommend_num);

        giftEntryImage = (ImageView) findView(R.id.get_gift_xuan_fu_iv);

        findView(R.id.get_gift_xuan_fu_iv).setOnClickListener(this);
        findView(R.id.my_money_ll).setOnClickListener(this);
        findView(R.id.my_integral_ll).setOnClickListener(this);
        findView(R.id.my_integral_2_ll).setOnClickListener(this);

        //超级会员续费
        findView(R.id.iv_super_vip_bg).setOnClickListener(this);

        findView(R.id.rl_order).setOnClickListener(this);
        findView(R.id.ll_share).setOnClickListener(this);

        findView(R.id.iv_setting).setOnClickListener(this);
        findView(R.id.riv_black_card_user_image).setOnClickListener(this);
        findView(R.id.iv_black_card_code).setOnClickListener(this);
        findView(R.id.iv_check_privilege).setOnClickListener(this);

        findView(R.id.ll_kaitong_hk).setOnClickListener(this);
        findView(R.id.tv_black_card_member).setOnClickListener(this);
        findView(R.id.tv_normal_member).setOnClickListener(this);
        findView(R.id.iv_black_card_message).setOnClickListener(this);
        findView(R.id.my_card_ll).setOnClickListener(this);
        findView(R.id.my_coupon_2_ll).setOnClickListener(this);
        findView(R.id.my_coupon_ll).setOnClickListener(this);
        findView(R.id.rl_payment).setOnClickListener(this);
        findView(R.id.rl_waiting_send).setOnClickListener(this);
        findView(R.id.rl_delivery).setOnClickListener(this);
        findView(R.id.rl_to_evaluate).setOnClickListener(this);
        findView(R.id.rl_reimbursed).setOnClickListener(this);
        findView(R.id.ll_black_card_call_up).setOnClickListener(this);
        findView(R.id.ll_shopkeeper_call_up).setOnClickListener(this);
        screenWidth = com.u1city.androidframe.common.display.DisplayUtil.getScreenWidth(getActivity());
        // The header is 500/1125 of the screen width.
        headerHeight = screenWidth * 500 / 1125;
        headerRatio = headerHeight / screenWidth;

        // Recomputing gives the same values, since width times headerRatio equals width*500/1125.
        screenWidth = com.u1city.androidframe.common.display.DisplayUtil.getScreenWidth(getActivity());
        headerHeight = screenWidth * headerRatio;
        // 调整背景尺寸
        resizeImage(blackCardScrollImage, (int) screenWidth, (int) headerHeight);
        // Pull-to-stretch: a move at scroll position 0 records the start Y; the stretch is 0.6 of
        // the drag distance. The first such move has distance 0, which already sets
        // touchScrolling. Example: 1080 wide and a 100px drag gives 60, so 1140 x 506.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!touchScrolling) {
                            // Moves while the page is scrolled away from the top never start a
                            // stretch.
                            if (scrollView.getScrollY() != 0) {
                                break;
                            }
                            touchStartY = event.getY();
                        }
                        LogUtil.debugWithTag(TAG, "onMove");
                        int distance = (int) ((event.getY() - touchStartY) * 0.6);
                        // A non-negative distance resizes the header and consumes the event; an
                        // upward drag falls through to normal scrolling.
                        if (distance >= 0) {
                            touchScrolling = true;
                            resizeImage(blackCardScrollImage, (int) screenWidth
                                    + distance, (int) ((screenWidth + distance) * headerRatio));
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The stretch flag is cleared only on ACTION_UP or ACTION_CANCEL, which
                        // also starts the shrink back to header size.
                        touchScrolling = false;
                        LogUtil.debugWithTag(TAG, "onTouchup");
                        animateHeaderResize(blackCardScrollImage);
                        break;
                }
                // Unconsumed events go on to the scroll view.
                return false;
            }
        });
        // Registers only after the views and menu exist, because the subscribers touch them.
        EventBus.getDefault().register(this);
        // Shows the cached profile straight away, without the gift popup, before any network
        // result.
        loadCachedMineInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {

        // Refreshes only when the event's flag is set.
        if (event.refresh) {
            refreshMineInfo();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRcMessageNumEvent(com.u1city.rongcloud.event.UnreadMessageEvent event) {
        // Ignored before the views exist.
        if (event == null || unreadImage == null) {
            return;
        }
        com.u1city.rongcloud.RongCloudManager.getInstance().getUnreadCount(new com.u1city.rongcloud.callback.UnreadCountCallback() {

            @Override
            public void onResult(int count) {
                // This path only turns the dot on; hiding it is left to the callback in
                // bindMineInfo.
                if (count > 0)
                    unreadImage.setVisibility(View.VISIBLE);
            }
        });
    }

    @NonNull
    public MePresenter createPresenter() {
        // Builds a new presenter on the fragment's context for each call.
        return new MePresenter(mContext);
    }

}
