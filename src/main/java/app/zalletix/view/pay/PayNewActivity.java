/*
 * Runs an order payment page. initView reads the order from the intent and asks PayPresenter for
 * the pay methods and the pending-payment info; refreshPayViews lays out the page once both
 * payMethodBean and waitPayInfo are held. The user picks balance, a third-party method or cash on
 * delivery, which updates selectedPayType, useBalanceMode and balanceCoversAll. Pressing pay
 * validates the input and reloads the pending info; that later response checks for price or
 * balance changes before submitting the code from getPayType. Submit results lead to result pages,
 * PayHelper or dialogs, while a deadline countdown and foreground tracking trigger order-status
 * checks.
 */
package app.zalletix.view.pay;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.common.Dimens;
import app.zalletix.common.OrderBroadcast;
import app.zalletix.a15932.core.App;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.model.javabean.homepage.AvailableGoodsBean;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.model.javabean.pay.BusinessPayMethodBean;
import app.zalletix.model.javabean.pay.WaitPayInfoBean;
import app.zalletix.sdk.pay.PayHelper;
import app.zalletix.sdk.pay.PayResultLauncher;
import app.zalletix.utils.AppSwitch;
import app.zalletix.utils.CountdownTimer;
import app.zalletix.a15932.view.MainActivity;
import app.zalletix.view.customView.AvailableGoodsDialog;
import app.zalletix.view.customView.CancelPayDialog;
import app.zalletix.a15932.view.customer.ModifyPayPwdActivity;
import app.zalletix.view.shopcart.event.ShopCartEvent;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.common.text.security.CipherUtil;
import com.u1city.androidframe.common.text.security.HashUtil;
import com.u1city.androidframe.common.value.ValueUtil;
import com.u1city.androidframe.customView.VerifyCodeTimer;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the PayView that PayPresenter reports back to; each on...Success, on...Fail and
 * setPayEnabled override below is a callback of that contract. The casts of getPresenter() to
 * PayPresenter depend on createPresenter.
 */
public class PayNewActivity extends BaseActivity implements PayContract.PayView {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    //订单待付款
    @Bind(R.id.tv_pay_countdown)
    TextView tvPayCountdown;
    @Bind(R.id.llyt_amount)
    LinearLayout llytAmount;
    @Bind(R.id.tv_pay_countdown2)
    TextView tvPayCountdown2;
    @Bind(R.id.tv_amount2)
    TextView tvAmount2;
    //支付失败
    @Bind(R.id.rlyt_pay_failure)
    LinearLayout rlytPayFailure;
    @Bind(R.id.tv_canUseDepositTips)
    TextView tvCanUseDepositTips;
    @Bind(R.id.iv_cod_select)
    ImageView ivCodSelect;
    @Bind(R.id.tv_pay_method)
    TextView tvPayMethod;
    @Bind(R.id.rlyt_cod)
    RelativeLayout rlytCod;
    @Bind(R.id.ckb_balance_box)
    CheckBox ckbBalanceBox;
    @Bind(R.id.tv_balance_pay)
    TextView tvBalancePay;
    @Bind(R.id.tv_balance_amount)
    TextView tvBalanceAmount;
    @Bind(R.id.tv_balance_pay2)
    TextView tvBalancePay2;
    @Bind(R.id.ckb_balance)
    CheckBox ckbBalance;
    @Bind(R.id.tv_verify_code_remark)
    TextView tvVerifyCodeRemark;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.btn_send_verify_code)
    Button btnSendVerifyCode;
    @Bind(R.id.tv_switch_vefication_code)
    TextView tvSwitchVeficationCode;
    @Bind(R.id.rlyt_use_verification_code)
    RelativeLayout rlytUseVerificationCode;
    @Bind(R.id.et_balance_pwd)
    EditText etBalancePwd;
    @Bind(R.id.rlyt_use_balance_password)
    RelativeLayout rlytUseBalancePassword;
    @Bind(R.id.rlyt_verification_code)
    RelativeLayout rlytVerificationCode;
    @Bind(R.id.llyt_balance_pay)
    LinearLayout llytBalancePay;
    @Bind(R.id.ckb_other_pay)
    CheckBox ckbOtherPay;
    @Bind(R.id.tv_other_pay_text)
    TextView tvOtherPayText;
    @Bind(R.id.tv_other_pay_amount)
    TextView tvOtherPayAmount;
    //    默认选支付宝
    @Bind(R.id.iv_alipay_select)
    ImageView ivAlipaySelect;
    @Bind(R.id.rlyt_alipay)
    RelativeLayout rlytAlipay;
    @Bind(R.id.line5)
    View line5;
    @Bind(R.id.iv_wechatpay_select)
    ImageView ivWechatpaySelect;
    @Bind(R.id.rlyt_pay_wechat)
    RelativeLayout rlytPayWechat;
    @Bind(R.id.iv_lakalapay_select)
    ImageView ivLakalapaySelect;
    @Bind(R.id.rlyt_pay_lakala)
    RelativeLayout rlytPayLakala;
    @Bind(R.id.iv_onlinebankpay_select)
    ImageView ivOnlinebankpaySelect;
    @Bind(R.id.rlyt_pay_onlinebank)
    RelativeLayout rlytPayOnlinebank;
    @Bind(R.id.iv_unionpay_select)
    ImageView ivUnionpaySelect;
    @Bind(R.id.rlyt_pay_unionpay)
    RelativeLayout rlytPayUnionpay;
    @Bind(R.id.llyt_other_pay_select)
    LinearLayout llytOtherPaySelect;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.vip_explain_tv)
    TextView vipExplainTv;
    @Bind(R.id.sv_anim_scroll)
    ScrollView svAnimScroll;
    @Bind(R.id.black_vip_top_iv)
    ImageView blackVipTopIv;
    @Bind(R.id.open_shop_unable_balance_tv)
    TextView openShopUnableBalanceTv;
    /**
     * Starts as the trade id taken from the intent's order. It is replaced by waitPayInfo's order
     * number whenever that arrives non-empty. Every submit, PayHelper call and result page uses
     * the current value.
     */
    private String tradeId;
    /**
     * Stays null until onGetPayMethodSuccess stores it. selectPayMethod, switchOtherPayArea,
     * validatePayInput and the checkbox listeners read it without a null check, so they may only
     * run after that response has arrived.
     */
    private BusinessPayMethodBean payMethodBean;
    /**
     * The first pending-payment response is kept here for drawing the page. Each later response is
     * compared against it and then replaces it.
     */
    private WaitPayInfoBean waitPayInfo;
    private boolean isBlackVip;
    /**
     * Set for isBlackVIP users, or when the pay methods report deposit gift packs as enabled. When
     * it is set and the balance is smaller than the payment, refreshPayViews disables balance
     * payment instead of offering a part payment.
     */
    private boolean hasVipRights;
    /**
     * Separates the first pending-info response, which only draws the page, from responses fetched
     * after a pay tap, which check and submit. retryPay sets it again so the next response redraws
     * the page.
     */
    private boolean firstLoad = true;
    /**
     * Blocks repeated pay taps while a request is in flight. The pay tap clears it;
     * setPayEnabled(true) from dialogs, failures, method taps and onResume restores it.
     */
    private boolean canPay = true;
    /**
     * onGetWaitPayInfoSuccess runs on every reload, so this flag stops a second countdown timer
     * from being created.
     */
    private boolean countdownStarted = false;
    /**
     * getPayType reads this flag: a ticked ckbBalance together with this flag gives code 4.
     */
    private boolean balanceCoversAll = false;//统计价格总金额是否能被余额覆盖
    /**
     * Set just before handing off to PayHelper. If it is still set when the app returns to the
     * foreground, onResume checks the order status. setBalanceUsed and the tv_other_pay_text tap
     * clear it.
     */
    public boolean waitingPayResult = false;
    /**
     * Set in onDestroy. showResultDialog can still be reached from the countdown's onFinish or
     * from a late response, and this flag makes it return without building a dialog.
     */
    private boolean isDestroyed = false;
    // The pay countdown, cancelled when the page is destroyed.
    private CountdownTimer timer;
    private boolean useBalancePwdMode = false;  //余额支付使用验证码，还是使用支付密码
    private int payPageType = 0;// 进入支付页的页面类型  0：订单待付款   1：支付失败
    /**
     * Defaults to 1 when the extra is missing. onPayFinish broadcasts order-list refreshes when it
     * is 1 and opens the order list for any other value.
     */
    private int fromOrderList = 1;// 是否从订单列表进入支付页
    private int useBalanceMode = 0;  //使用余额 0：未使用勾选  1：已使用勾选
    private int selectedPayType = 0;// 已选择支付方式  0：未选择 1：微信 2：支付宝 3：拉卡拉 4：网银 5：银联 6：货到付款
    /**
     * Replaced with the yellow icon for isBlackVIP users before any selection is drawn, so
     * selectPayMethod paints with the current theme.
     */
    private int selectedIconRes = R.drawable.ic_shopping_cart_selected;//选择UI图标样式
    /**
     * Filled from AppSwitch when that returns a non-empty value. When the verify-phone switch is
     * "1", it is shown in brackets before the masked phone number.
     */
    private String verifyPhone = "";
    /**
     * In password mode, after validatePayInput it holds the encrypted hash instead of the typed
     * text. That value is what submitPay and PayHelper send.
     */
    private String payPassword = "";//支付密码
    /**
     * Must come from the "model_order" extra, because initView reads its tid without a null check
     * right after initIntentData.
     */
    private OrderBean orderBean = null;
    /**
     * The send-code button and the pay button share this one guard.
     */
    private FastClickAvoider clickGuard = new FastClickAvoider();


    /**
     * Returns a new PayPresenter; every ((PayPresenter) getPresenter()) cast below depends on that
     * type.
     */
    @Override
    @NonNull
    public MvpPresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Cancelling the countdown stops further ticks from updating views of a destroyed page. The
     * flag makes showResultDialog return early for anything that still arrives.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_new;
    }

    @NonNull
    public PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    public void initToolbar() {
        getToolbarHelper().setupToolbar(mToolbar, true);
    }

    /**
     * The back arrow opens the cancel confirmation instead of finishing the page. initIntentData
     * must run before the two presenter requests, because both read orderBean. The two requests
     * are independent; refreshPayViews only draws once both answers are in, whichever arrives
     * second.
     */
    @Override
    protected void initView() {
        initToolbar();
        toolbarTitle.setText("订单支付");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelPayDialog();
            }
        });

        initIntentData();

        ((PayPresenter) getPresenter()).getPayMethods(orderBean.getTid());

        // This first pending-info request is answered while firstLoad is still true, so its
        // response only draws the page.
        loadWaitPayInfo();

    }

    /**
     * 加载待付款订单信息
     */
    private void loadWaitPayInfo() {
        ((PayPresenter) getPresenter()).getWaitPayInfo(orderBean.getTid());
    }

    /**
     * 刷新订单状态
     */
    private void refreshOrderStatus() {
        ((PayPresenter) getPresenter()).checkOrderStatus(AppSession.getCustomerId(), orderBean.getTid());
    }

    /**
     * 提交支付
     *
     * @param bizType 提交支付类型
     */
    private void submitPay(int bizType) {
        ((PayPresenter) getPresenter()).submitPay(tradeId, 2, bizType, etVerifyCode.getText().toString(), payPassword);
    }

    /**
     * Reads the page type (0 pending, 1 failed), the entry flag and the order. When no order is
     * present, the checkbox listeners and the VIP styling are skipped.
     */
    private void initIntentData() {
        Intent mIntent = getIntent();
        isBlackVip = mIntent.getBooleanExtra("isBlackVIP", false);
        payPageType = mIntent.getIntExtra("ORDER_PAY_PARAM_PAGETYPE", 0);
        fromOrderList = mIntent.getIntExtra("IS_ORDERLIST_INTO_PAY", 1);

        orderBean = (OrderBean) mIntent.getSerializableExtra("model_order");
        if (orderBean != null) {
            tradeId = orderBean.getTaobaoTradeId();

            // AppSwitch is read twice here. An empty result leaves verifyPhone as "".
            if (!TextUtil.isEmpty(AppSwitch.getVerifyPhone(this))) {
                verifyPhone = AppSwitch.getVerifyPhone(this);
            } else {
                verifyPhone = "";
            }

            canPay = true;

            //只选支付
            ckbBalanceBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking the part-balance box shows the code or password area, unless the
                    // store has no-password pay open. Unticking it hides that area.
                    setBalanceUsed(isChecked);
                    if (isChecked) {
                        rlytVerificationCode.setVisibility(payMethodBean.isOpenNoPwdPay() ? View.GONE : View.VISIBLE);
                    } else {
                        rlytVerificationCode.setVisibility(View.GONE);
                    }
                }
            });

            //其他支付
            ckbOtherPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking ckbOtherPay turns balance off, opens the method list and then
                    // unticks ckbBalance. ckbBalance's own listener repeats the same state and
                    // sets ckbOtherPay back to ticked. setChecked only notifies when the state
                    // actually changes, so the two listeners stop after one round.
                    setBalanceUsed(!isChecked);
                    switchOtherPayArea(!isChecked);
                    ckbBalance.setChecked(!isChecked);
                }
            });

            //使用余额支付
            ckbBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setBalanceUsed(isChecked);
                    switchOtherPayArea(isChecked);
                    ckbOtherPay.setChecked(!isChecked);
                    // Every change of ckbBalance ends by reselecting the first enabled method, so
                    // a method picked before toggling balance is lost.
                    selectPayMethod(true, 0);
                }
            });

            // Applied only for isBlackVIP: yellow radio, selection icon and buttons, the rights
            // notice text and the top image. hasVipRights is also forced on.
            if (isBlackVip) {
                ckbBalance.setBackgroundResource(R.drawable.bg_pay_balance_radio_selector_yellow);
                selectedIconRes = R.drawable.ic_rounded_selected_yellow;
                btnSendVerifyCode.setBackgroundResource(R.drawable.bg_pay_al_yellow_btn);
                tvPay.setBackgroundResource(R.drawable.bg_pay_al_yellow_btn);
                vipExplainTv.setText(new SpanUtils().append("开通即视为同意").append("《黑卡会员权益说明》")
                        .setForegroundColor(Color.parseColor("#e3b857")).create());
                vipExplainTv.setVisibility(View.VISIBLE);
                blackVipTopIv.setVisibility(View.VISIBLE);
                hasVipRights = true;
            }
        }
    }

    /**
     * 刷新支付页布局
     */
    private void refreshPayViews() {
        // Called from both presenter callbacks and from the action-0 result dialog. It does
        // nothing until both payMethodBean and waitPayInfo are set, so either reply order works.
        if (payMethodBean != null && waitPayInfo != null) {
            // For payPageType 1 the amount block is hidden and the failure block is shown; for
            // page type 0 only the title is set.
            if (payPageType == 0) {
                toolbarTitle.setText("订单支付");
            } else if (payPageType == 1) {//支付失败
                toolbarTitle.setText("支付失败");
                llytAmount.setVisibility(View.GONE);
                rlytPayFailure.setVisibility(View.VISIBLE);
            }

            //==============================支付方式布局以下=======================
            if (payMethodBean.isEnableAlipay()) {
                rlytAlipay.setVisibility(View.VISIBLE);
            } else {
                rlytAlipay.setVisibility(View.GONE);
                // line5 is hidden only together with the rlytAlipay row.
                line5.setVisibility(View.GONE);
                selectPayMethod(true, 0);
            }

            if (payMethodBean.isEnableWechatpay()) {
                rlytPayWechat.setVisibility(View.VISIBLE);
            } else {
                rlytPayWechat.setVisibility(View.GONE);
                selectPayMethod(true, 0);
            }

            if (payMethodBean.isEnableLakalaPay()) {
                rlytPayLakala.setVisibility(View.VISIBLE);
            } else {
                rlytPayLakala.setVisibility(View.GONE);
                selectPayMethod(true, 0);
            }

            if (payMethodBean.isEnableOnlineBankPay()) {
                rlytPayOnlinebank.setVisibility(View.VISIBLE);
            } else {
                rlytPayOnlinebank.setVisibility(View.GONE);
                selectPayMethod(true, 0);
            }

            if (payMethodBean.isEnableUnionPay()) {
                rlytPayUnionpay.setVisibility(View.VISIBLE);
            } else {
                rlytPayUnionpay.setVisibility(View.GONE);
                selectPayMethod(true, 0);
            }

            if (payMethodBean.isEnableCashOnDelivery()) {//是否开启货到付款
                // The cash-on-delivery row takes its caption from waitPayInfo, which is why this
                // method needs both responses.
                tvPayMethod.setText(waitPayInfo.getCashOnDeliveryTips());//货到付款文本提示
                rlytCod.setVisibility(View.VISIBLE);
            } else {
                rlytCod.setVisibility(View.GONE);
                selectPayMethod(true, 0);
            }
            //==============================支付方式布局以上=======================

            //==============================验证码支付方式以下=======================
            //支付密码切换验证码
            if (payMethodBean.isOpenAccountBalancePwdPay()) {
                // tvSwitchVeficationCode, which switches to password mode, is offered only when
                // balance password pay is open.
                tvSwitchVeficationCode.setVisibility(View.VISIBLE);
            } else {
                tvSwitchVeficationCode.setVisibility(View.GONE);
            }

            //未开启余额支付时隐藏余额支付区域
            if (!payMethodBean.isEnableAccountBalance()) {
                // With balance pay off, the balance area is hidden and the amounts are drawn as
                // not paid by balance. The gift-pack notice appears only when that flag's text is
                // non-empty, the flag itself is off and a tip text exists.
                llytBalancePay.setVisibility(View.GONE);
                setBalanceUsed(false);
                if (!TextUtil.isEmpty(payMethodBean.getIsEnableDepositGuyGiftPacks()) && !payMethodBean.isEnableDepositGuyGiftPacks() &&
                        !TextUtil.isEmpty(payMethodBean.getEnableDepositGuyGiftPacksTips())) {
                    openShopUnableBalanceTv.setVisibility(View.VISIBLE);
                    openShopUnableBalanceTv.setText(payMethodBean.getEnableDepositGuyGiftPacksTips());
                }
            } else {
                llytBalancePay.setVisibility(View.VISIBLE);

                // Masks the customer's mobile number for the SMS remark. In the verify-phone
                // branch, the four characters around length/2 are replaced: a 6-character value
                // keeps index 0 and index 5, giving "1****6"; an 11-character value keeps indexes
                // 0–2 and 7–10, giving "123****8901". The other branch needs more than 8
                // characters and keeps the first 3 plus everything from index 7. If neither length
                // test passes, the remark keeps its layout text.
                String phone = AppSession.customer.getMobile();
                int redColor = ContextCompat.getColor(this, R.color.color_FF5C30);
                // "1".equals sends a null switch value to the else branch.
                if ("1".equals(AppSwitch.getVerifyPhoneSwitch(this)) && !TextUtil.isEmpty(verifyPhone)) {
                    if (phone != null && phone.length() >= 6) {
                        phone = phone.substring(0, phone.length() / 2 - 2) + "****" +
                                phone.substring(phone.length() / 2 + 2);
                        tvVerifyCodeRemark.setText(new SpanUtils().append("余额支付需短信验证，验证码将发送至手机：")
                                .append("(" + verifyPhone + ")" + phone).setForegroundColor(redColor).create());
                    }
                } else {
                    if (phone != null && phone.length() > 8) {
                        phone = phone.substring(0, 3) + "****" + phone.substring(7);
                        tvVerifyCodeRemark.setText(new SpanUtils().append("余额支付需短信验证，验证码将发送至手机：")
                                .append(phone).setForegroundColor(redColor).create());
                    }
                }


                // The three branches cover the balance cases. With a payment of 100: a balance of
                // 0, or 30 with hasVipRights, disables balance and offers only third-party
                // methods. A balance of 30 without VIP rights ticks the part-balance box and asks
                // for the rest by another method. A balance of 150 ticks full balance payment and
                // hides the method list behind ckbOtherPay.
                if ((waitPayInfo.getAccountAmount() <= 0.00) || (waitPayInfo.getPayment() > waitPayInfo.getAccountAmount() && hasVipRights)) {//余额为0 或者 余额不足且具备会员权限，禁用余额支付
                    balanceCoversAll = false;
                    ckbBalance.setEnabled(false);
                    tvBalancePay.setTextColor(Color.parseColor("#BBBBBB"));
                    tvBalanceAmount.setTextColor(Color.parseColor("#BBBBBB"));

                    rlytVerificationCode.setVisibility(View.GONE);
                    ckbOtherPay.setVisibility(View.GONE);
                    tvOtherPayText.setText("使用第三方平台支付");
                    llytOtherPaySelect.setVisibility(View.VISIBLE);
                    selectPayMethod(true, 0);
                    setBalanceUsed(false);
                } else if (waitPayInfo.getPayment() > waitPayInfo.getAccountAmount() && waitPayInfo.getAccountAmount() != 0.00) {//余额不足以支付订单

                    balanceCoversAll = false;
                    // Ticking the box here fires its listener, which already calls
                    // setBalanceUsed(true) and sets the verification area. The explicit calls
                    // below repeat that for the case where the box was already ticked.
                    ckbBalanceBox.setChecked(true);
                    ckbBalanceBox.setVisibility(View.VISIBLE);
                    tvBalancePay2.setVisibility(View.VISIBLE);

                    ckbBalance.setVisibility(View.GONE);
                    rlytVerificationCode.setVisibility(payMethodBean.isOpenNoPwdPay() ? View.GONE : View.VISIBLE);

                    ckbOtherPay.setVisibility(View.GONE);
                    tvOtherPayText.setText("还需支付");
                    llytOtherPaySelect.setVisibility(View.VISIBLE);
                    selectPayMethod(true, 0);

                    setBalanceUsed(true);

                } else if (waitPayInfo.getPayment() <= waitPayInfo.getAccountAmount()) {//余额具备支付能力
                    balanceCoversAll = true;
                    // Ticking ckbBalance fires its listener. The listener hides the method list,
                    // sets selectedPayType to 0 and then reselects the default method, so a method
                    // stays selected even while balance covers everything.
                    ckbBalance.setChecked(true);
                    rlytVerificationCode.setVisibility(payMethodBean.isOpenNoPwdPay() ? View.GONE : View.VISIBLE);
                    ckbOtherPay.setVisibility(View.VISIBLE);
                    llytOtherPaySelect.setVisibility(View.GONE);
                    tvOtherPayAmount.setVisibility(View.GONE);

                    setBalanceUsed(true);
                }
            }
            //==============================验证码支付方式以上=======================

            //是否能使用储值卡
            if (payMethodBean.getIsCanUseDeposit() == 0 && !TextUtil.isEmpty(payMethodBean.getCanUseDepositTips())) {
                tvCanUseDepositTips.setText(payMethodBean.getCanUseDepositTips());
                tvCanUseDepositTips.setVisibility(View.VISIBLE);
                findViewById(R.id.line17).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 支付取消弹窗
     */
    private CancelPayDialog cancelPayDialog;

    /**
     * Built on first use and then reused. Its width is five sixths of the screen, for example 900
     * px on a 1080 px screen. Confirming only closes the page; declining just dismisses the
     * dialog.
     */
    private void showCancelPayDialog() {
        // 宽度
        if (null == cancelPayDialog) {
            int mWidth = DisplayUtil.getScreenWidth(this) * 5 / 6;
            cancelPayDialog = new CancelPayDialog(this, mWidth);
            cancelPayDialog.getMessageView().setText("确定取消支付？");
            cancelPayDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelPayDialog.dismiss();
                }
            });
            cancelPayDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelPayDialog.dismiss();
                    closeActivity();
                }
            });
        }

        cancelPayDialog.show();
    }


    /**
     * 启动倒计时
     */
    private long countdownMillis;

    /**
     * The remaining time is the server's end-of-payment time minus the server's current time, both
     * parsed with the same pattern, so the device clock has no effect. For example, an end time 30
     * minutes after the server time gives 1,800,000 ms. A missing end time or a parse failure
     * leaves 0, and then no timer runs.
     */
    private void startCountdown(final TextView countdownView) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        countdownMillis = 0;
        boolean hasEndPayTime = !TextUtil.isEmpty(waitPayInfo.getEndPayTime()); //是否有过期时间

        if (hasEndPayTime) {
            try {
                Date endPayTime = sdf.parse(waitPayInfo.getEndPayTime()); // 过期时间
                Date currentTime = sdf.parse(waitPayInfo.getServerTime());//当前时间
                countdownMillis = endPayTime.getTime() - currentTime.getTime();//倒计时时间
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (countdownMillis > 0) {
            countdownView.setVisibility(View.VISIBLE);
            // Each tick rewrites the text with the remaining time highlighted. When time runs out,
            // showResultDialog(2) reports expiry, and its OK button rechecks the order status.
            timer = new CountdownTimer();
            timer.setListener(new CountdownTimer.CountdownListener() {
                @Override
                public void onTick(CharSequence time) {
                    countdownView.setText(new SpanUtils().append("请在 ").append(time).setForegroundColor(ContextCompat.getColor(mContext, R.color.main_color))
                            .append(" 内完成支付，超时订单自动取消。").create());
                }

                @Override
                public void onTimeChanged(String apm, String dayStr, String hourStr, String minStr, String secondStr) {
                }

                @Override
                public void onFinish() {
                    showResultDialog(2, "支付期限过了，下次要早点哦~");
                }
            });
            timer.start(countdownMillis, 1000, 1);
            // This is the only place the flag is raised. If the first countdown came out as 0,
            // later pending-info responses try to start it again.
            countdownStarted = true;
        } else {
            // Without a countdown, the failure page keeps the line visible with a retry hint, and
            // the pending page hides it.
            if (payPageType == 1) {
                countdownView.setText("你可以尝试再次支付哦~");
            } else {
                countdownView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置是否已使用余额支付
     */
    public void setBalanceUsed(boolean used) {
        // Redraws the amounts and sets useBalanceMode. With a payment of 100: a balance of 30 in
        // use gives 30 paid by balance and the server's extraAmount as the rest; a balance of 150
        // in use gives 100 paid by balance and marks full coverage; balance not in use gives 0 by
        // balance and 100 by other means. The zero-balance check is a separate if, so when payment
        // and balance are both 0 the last branch also runs and its figures win.
        waitingPayResult = false;

        if (used) {
            useBalanceMode = 1;
            if (waitPayInfo != null && waitPayInfo.getAccountAmount() <= 0.00) {//余额为0
                balanceCoversAll = false;
                updateAmountViews(waitPayInfo.getPayment(),
                        0,
                        0,//余额支付金额
                        waitPayInfo.getExtraAmount(),
                        false);//余额不能覆盖所有价格

            }
            if (waitPayInfo != null && waitPayInfo.getPayment() > waitPayInfo.getAccountAmount()
                    && waitPayInfo.getAccountAmount() != 0.00) {//余额不足以支付订单
                balanceCoversAll = false;
                updateAmountViews(waitPayInfo.getPayment(),
                        waitPayInfo.getAccountAmount(),
                        waitPayInfo.getAccountAmount(),//余额支付金额
                        waitPayInfo.getExtraAmount(),
                        false);//余额不能覆盖所有价格

            } else if (waitPayInfo != null && waitPayInfo.getPayment() <= waitPayInfo.getAccountAmount()) {//余额具备支付能力
                balanceCoversAll = true;
                updateAmountViews(waitPayInfo.getPayment(),
                        waitPayInfo.getAccountAmount(),
                        waitPayInfo.getPayment(),//余额支付金额
                        waitPayInfo.getExtraAmount(),
                        balanceCoversAll);//余额可以覆盖所有价格
            }
        } else {
            useBalanceMode = 0;
            if (waitPayInfo != null) {
                updateAmountViews(waitPayInfo.getPayment(),
                        waitPayInfo.getAccountAmount(),
                        0,
                        waitPayInfo.getPayment(),
                        false);
            }
        }
    }

    /**
     * 格式化金额
     *
     * @param value 金额
     */
    public String formatMoney(Object value) {
        // DecimalFormat.format(Object) needs a Number. The double arguments below are boxed, and a
        // value like 5 prints as "5.00".
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(value);
    }

    /**
     * 显示订单金额、当前余额、余额支付金额与还需支付金额
     *
     * @param orderPrice 订单应付金额
     * @param balance    余额
     * @param balancePay 余额支付
     * @param otherPay   需其他方式支付
     */
    public void updateAmountViews(double orderPrice, double balance, double balancePay, double otherPay, boolean balanceCoversAll) {
        // Both amount labels always show the order price. The balance label names an amount only
        // when balance covers the whole order.
        tvAmount.setText("应付金额: ¥" + formatMoney(orderPrice));
        tvAmount2.setText("¥" + formatMoney(orderPrice));

        if (balanceCoversAll) {
            String balancePayText = formatMoney(balancePay);
            tvBalancePay.setText(new SpanUtils().append("余额支付: ").append("¥" + balancePayText).setForegroundColor(Color.parseColor("#FF5C30")).create());
        } else {
            tvBalancePay.setText("余额支付");
        }

        tvBalanceAmount.setText("当前余额: ¥" + formatMoney(balance));
        tvBalancePay2.setText("¥" + formatMoney(balancePay));

        if (otherPay > 0) {
            tvOtherPayAmount.setVisibility(View.VISIBLE);
        } else {
            tvOtherPayAmount.setVisibility(View.GONE);
        }

        // The other-pay amount text is set even when the view is hidden, so it is current if a
        // later call shows it.
        tvOtherPayAmount.setText("¥" + formatMoney(otherPay));
    }


    /**
     * 切换其他支付区域
     */
    public void switchOtherPayArea(boolean balanceOnly) {
        // With balanceOnly, it hides the method list, shows the verification area unless
        // no-password pay is open, sets selectedPayType to 0 and resets only ivAlipaySelect's
        // icon. Otherwise it shows the list, reselects the default method and, 100 ms later,
        // scrolls to the bottom so the rows just shown are in view.
        if (balanceOnly) {
            rlytVerificationCode.setVisibility(payMethodBean.isOpenNoPwdPay() ? View.GONE : View.VISIBLE);
            llytOtherPaySelect.setVisibility(View.GONE);
            selectedPayType = 0;
            ivAlipaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
        } else {
            rlytVerificationCode.setVisibility(View.GONE);
            llytOtherPaySelect.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    svAnimScroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 100);
            selectPayMethod(true, 0);
        }
    }

    /**
     * 多个支付方式处理
     *
     * @param needAutoSelect 是否需要自动选择
     * @param type           支付类型
     *                       1：微信支付
     *                       2：支付宝支付
     *                       3：拉卡拉支付
     *                       4：网银支付
     *                       5：银联支付
     *                       6：货到付款
     */
    public void selectPayMethod(boolean needAutoSelect, int type) {
        // With needAutoSelect, the passed type is replaced by the first enabled method in this
        // order; if none is enabled, the passed value is kept. All six icons are cleared and the
        // button text reset before one icon is painted with selectedIconRes. A type outside 1 to
        // 6, such as 0 with nothing enabled, leaves every icon cleared and selectedPayType
        // unchanged.
        if (needAutoSelect) {
            if (payMethodBean.isEnableAlipay()) {
                type = 2;
            } else if (payMethodBean.isEnableWechatpay()) {
                type = 1;
            } else if (payMethodBean.isEnableLakalaPay()) {
                type = 3;
            } else if (payMethodBean.isEnableOnlineBankPay()) {
                type = 4;
            } else if (payMethodBean.isEnableUnionPay()) {
                type = 5;
            } else if (payMethodBean.isEnableCashOnDelivery()) {
                type = 6;
            }
        }

        ivWechatpaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
        ivAlipaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
        ivLakalapaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
        ivOnlinebankpaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
        ivUnionpaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
        ivCodSelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
        tvPay.setText("确认支付");

        if (type == 1) {
            selectedPayType = 1;
            ivWechatpaySelect.setImageResource(selectedIconRes);
        } else if (type == 2) {
            selectedPayType = 2;
            ivAlipaySelect.setImageResource(selectedIconRes);
        } else if (type == 3) {
            selectedPayType = 3;
            ivLakalapaySelect.setImageResource(selectedIconRes);
        } else if (type == 4) {
            selectedPayType = 4;
            ivOnlinebankpaySelect.setImageResource(selectedIconRes);
        } else if (type == 5) {
            selectedPayType = 5;
            ivUnionpaySelect.setImageResource(selectedIconRes);
        } else if (type == 6) {
            selectedPayType = 6;
            ivCodSelect.setImageResource(selectedIconRes);
            // Cash on delivery is the only choice that changes the button text.
            tvPay.setText("确认");
        }
    }

    /**
     * 获取提交支付类型
     * 0：未选择
     * 1：微信
     * 2：支付宝
     * 4：余额
     * 5：余额+微信
     * 6：余额+支付宝
     * 7：拉卡拉
     * 8：余额+拉卡拉
     * 9：网银支付
     * 10：余额+网银
     * 19:银联支付
     * 20：余额+银联
     * 21：货到付款
     */
    public int getPayType() {
        // Turns the checkbox state and the selected method into the submit code. Full balance with
        // ckbBalance ticked gives 4, whatever method is selected. Part balance (useBalanceMode 1)
        // with selectedPayType 2 gives 6. No balance with selectedPayType 5 gives 19. Cash on
        // delivery (6) only maps to a code when balance is off; with balance on it gives 0.
        int payType = 0;
        // 没有使用余额全额支付
        if (!(ckbBalance.isChecked() && balanceCoversAll)) {
            if (useBalanceMode == 1) { // 用余额支付
                if (selectedPayType == 1) {
                    payType = 5;
                } else if (selectedPayType == 2) {
                    payType = 6;
                } else if (selectedPayType == 3) {
                    payType = 8;
                } else if (selectedPayType == 4) {
                    payType = 10;
                } else if (selectedPayType == 5) {
                    payType = 20;
                }
            } else {
                if (selectedPayType == 1) {
                    payType = 1;
                } else if (selectedPayType == 2) {
                    payType = 2;
                } else if (selectedPayType == 3) {
                    payType = 7;
                } else if (selectedPayType == 4) {
                    payType = 9;
                } else if (selectedPayType == 5) {
                    payType = 19;
                } else if (selectedPayType == 6) {
                    payType = 21;//货到付款
                }
            }
        } else {
            payType = 4;
        }

        return payType;
    }


    /**
     * 显示结果对话框
     */
    private AlertDialog payDialog;

    private void showResultDialog(final int action, String msg) {
        // Pay is re-enabled before the destroyed check, so even when the dialog is skipped the
        // button stays usable.
        setPayEnabled(true);// 能点击
        if (isDestroyed) {
            return;
        }

        // An activity hosted inside a parent shows the dialog from that parent.
        Activity activity = getParent() != null ? getParent() : this;
        boolean expiredTime = action == 2 ? true : false;

        // For action 2, the caller's message is always replaced by the fixed expiry text.
        msg = expiredTime ? "支付期限过了，下次要早点哦。" : msg;
        if (activity != null) {
            // Each call creates a new dialog and stores it in payDialog; onPayFinish dismisses
            // whichever dialog is stored there.
            payDialog = new AlertDialog.Builder(activity).create();
            Window window = payDialog.getWindow();
            // The window's size, gravity and content are set after show(), and the custom layout
            // replaces the default dialog content.
            payDialog.show();
            WindowManager.LayoutParams params = payDialog.getWindow().getAttributes();
            // The width is the screen width minus Dimens.DIALOG_MARGIN on each side.
            params.width = ScreenUtils.getScreenWidth() - Dimens.DIALOG_MARGIN * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            payDialog.getWindow().setAttributes(params);
            payDialog.getWindow().setGravity(Gravity.CENTER);
            payDialog.setCanceledOnTouchOutside(false);

            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setContentView(R.layout.dialog_refund_apply_success);
            TextView tvDialogMessage = (TextView) window.findViewById(R.id.tv_refund_apply_title);
            tvDialogMessage.setText(msg);

            window.findViewById(R.id.tv_apply_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 0 redraws from the current payMethodBean and waitPayInfo. Action 2
                    // asks the server for the order status. Action 3 notifies order changes and
                    // finishes through onPayFinish. Any other action, such as 1 from failed
                    // submits, notifies, refreshes order list tabs 0 and 1 and closes the page.
                    if (action == 0) {
                        refreshPayViews();
                        payDialog.dismiss();
                    } else if (action == 2) {
                        refreshOrderStatus();
                    } else if (action == 3) {
                        OrderBroadcast.notifyOrderChanged(PayNewActivity.this);
                        onPayFinish();
                    } else {
                        OrderBroadcast.notifyOrderChanged(PayNewActivity.this);
                        OrderBroadcast.notifyOrderListRefresh(PayNewActivity.this, 0);
                        OrderBroadcast.notifyOrderListRefresh(PayNewActivity.this, 1);
                        payDialog.dismiss();
                        PayNewActivity.this.closeActivity();
                    }
                }
            });
        }
    }

    /**
     * 确认支付
     */
    public void showConfirmPayDialog(final int bizType) {
        // Shown when the server reports a reopened group (isReOpenGroup 1 or code 0015).
        // Confirming submits the given code; cancelling re-enables pay.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_confirm_pay);

        dialog.getWindow().findViewById(R.id.dialog_confirm_cancel_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPayEnabled(true);
                dialog.dismiss();
            }
        });

        dialog.getWindow().findViewById(R.id.dialog_confirm_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitPay(bizType);
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示拼团已完成
     */
    public void showGroupFinishDialog() {
        // Back cannot dismiss this dialog. Its button rechecks the order, posts ShopCartEvent on
        // EventBus, opens MainActivity and closes this page.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_group_finish);

        dialog.getWindow().findViewById(R.id.dialog_confirm_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshOrderStatus();
                dialog.dismiss();

                EventBus.getDefault().post(new ShopCartEvent());

                PayNewActivity.this.startActivity(new Intent(mContext, MainActivity.class));
                closeActivity();
            }
        });
    }

    /**
     * 验证支付输入数据
     */
    public boolean validatePayInput() {
        // Input is checked only when a balance checkbox is ticked and no-password pay is off; in
        // every other case it passes. In password mode a blank password fails; otherwise the
        // password is hashed and encrypted with the customer id as text, replacing payPassword. In
        // code mode a blank SMS code fails. Each failure re-enables pay and shows a toast. It is
        // the last test in the pay tap condition, so it only runs after the fast-click and canPay
        // checks pass.
        boolean enable = false;
        boolean ckbBalanceBoxStatus = ckbBalanceBox.isChecked();
        boolean ckbBalanceStatus = ckbBalance.isChecked();

        if ((ckbBalanceBoxStatus || ckbBalanceStatus) && !payMethodBean.isOpenNoPwdPay()) {
            String verifyCode = etVerifyCode.getText().toString();
            payPassword = etBalancePwd.getText().toString();

            if (useBalancePwdMode) {
                if (TextUtil.isBlank(payPassword)) {
                    setPayEnabled(true);
                    showToast("请输入支付密码");
                    return enable;
                } else {
                    String tag = "" + AppSession.getCustomerId();
                    payPassword = CipherUtil.encrypt(tag, HashUtil.hash(payPassword), 0);

                    enable = true;
                }
            } else if (TextUtil.isBlank(verifyCode)) {
                setPayEnabled(true);
                showToast("请输入短信验证码");
                return enable;
            } else {
                enable = true;
            }
        } else {
            enable = true;
        }

        return enable;
    }

    /**
     * 显示可用商品弹出框
     *
     * @param result 提交支付返回结果
     */
    public void showAvailableGoodsDialog(JsonResult result) {
        // Reached on submit code 0013. An empty or missing list sends the user to order details
        // and closes the page. Otherwise it builds an ItemIds JSON string by hand, such as {
        // "ItemIds": [{"itemId":"a","itemCount":"1","skuId":"b"},{...}]}, with a leading comma
        // before every entry after the first, and shows the goods dialog. Confirming submits that
        // string; declining goes to order details. A JSONException only prints its trace.
        try {
            List<AvailableGoodsBean> datas = GsonHelper.getInstance()
                    .parseList(result.getString("availableItemList"), AvailableGoodsBean.class);
            if (datas == null || datas.size() == 0) {
                showToast(result.getMessage());
                OrderNavigator.startOrderDetail(this, orderBean.getTid(), true,
                        false);
                closeActivity();
                return;
            }
            final StringBuffer itemIds = new StringBuffer();
            itemIds.append("{ \"ItemIds\": [");
            for (int i = 0; i < datas.size(); i++) {
                if (i == 0) {
                    itemIds.append(String.format("{\"itemId\":\"%s\"",
                            datas.get(i).getLocalItemId()));
                    itemIds.append(String.format(",\"itemCount\":\"%s\"",
                            datas.get(i).getNum()));
                    itemIds.append(String.format(",\"skuId\":\"%s\"}",
                            datas.get(i).getSkuId()));
                } else {
                    itemIds.append(String.format(",{\"itemId\":\"%s\"",
                            datas.get(i).getLocalItemId()));
                    itemIds.append(String.format(",\"itemCount\":\"%s\"",
                            datas.get(i).getNum()));
                    itemIds.append(String.format(",\"skuId\":\"%s\"}",
                            datas.get(i).getSkuId()));
                }
            }

            itemIds.append("]}");

            LogUtil.log("-----------JsonItemIds:" + itemIds.toString());

            final AvailableGoodsDialog dialog = new AvailableGoodsDialog(this, datas,
                    0);
            dialog.setPositiveListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((PayPresenter) getPresenter()).submitAvailableItems(
                            AppSession.getCustomerId(), itemIds.toString());
                }
            });
            dialog.setNegativeListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    OrderNavigator.startOrderDetail(PayNewActivity.this, orderBean.getTid(), true, false);
                    closeActivity();
                }
            });
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetPayMethodSuccess(BusinessPayMethodBean result) {
        // A null result is ignored, so the page stays undrawn. The Wechatpay flag is set to "0" in
        // the bean itself before the bean is stored, so every later enable check sees it off.
        // Enabled gift packs also grant hasVipRights before the first layout.
        if (result != null) {
            // 商家应用类型大于0且账户类型为0时，不启用微信支付
            if (result.getBusinessAppType() > 0
                    && result.getBusinessAccountType() == 0) {
                result.setEnableWechatpay("0");
            }

            payMethodBean = result;

            if (!TextUtil.isEmpty(payMethodBean.getIsEnableDepositGuyGiftPacks()) && payMethodBean.isEnableDepositGuyGiftPacks()) {
                hasVipRights = true;
            }

            refreshPayViews();
        }
    }

    @Override
    public void onGetWaitPayInfoSuccess(WaitPayInfoBean result) {
        if (result == null) {
            showToast("待付款订单数据错误");
        } else {
            // The first response only draws the page.
            if (firstLoad) {
                firstLoad = false;
                waitPayInfo = result;
                refreshPayViews();
            } else {
                // Any later response comes from a pay tap. A changed payment shows the action-0
                // dialog to redraw the page. For balance codes 4, 5, 6, 8 and 10, a changed
                // balance that no longer covers the payment clears the SMS code and shows a
                // dialog. Every other case submits, or asks first when isReOpenGroup is 1.
                // Example: payment stays 100 and balance drops from 150 to 120 under code 4; the
                // balance still covers it, so it submits.
                int payType = getPayType();
                if (result.getPayment() != waitPayInfo.getPayment()) {
                    showResultDialog(0, "订单金额已变更，已为您刷新最新订单信息！");
                } else {
                    if (payType == 4 || payType == 5 || payType == 6 || payType == 8 || payType == 10) {
                        if (result.getAccountAmount() != waitPayInfo.getAccountAmount()) {//账户余额变更
                            if (result.getPayment() > result.getAccountAmount()) {//购买失败
                                etVerifyCode.setText("");
                                if (payType == 4) {
                                    showResultDialog(0, "您的账户余额不足，请重新核对。");
                                } else {
                                    showResultDialog(0, "您的账户余额发生变动，请重新核对。");
                                }
                            } else {
                                if (result.getIsReOpenGroup() == 1) {
                                    showConfirmPayDialog(payType);
                                } else {
                                    submitPay(payType);
                                }
                            }
                        } else {
                            if (result.getIsReOpenGroup() == 1) {
                                showConfirmPayDialog(payType);
                            } else {
                                submitPay(payType);
                            }
                        }
                    } else {
                        if (result.getIsReOpenGroup() == 1) {
                            showConfirmPayDialog(payType);
                        } else {
                            submitPay(payType);
                        }
                    }

                }
                // Stored after the checks, so the action-0 redraw from the dialog uses the new
                // figures.
                waitPayInfo = result;
            }

            // Picks the countdown view by page type, and keeps trying on each response until a
            // timer has started.
            if (!countdownStarted) {
                if (payPageType == 0) {
                    startCountdown(tvPayCountdown);
                } else if (payPageType == 1) {
                    startCountdown(tvPayCountdown2);
                }

            }

            // A non-empty order number replaces tradeId for later submits.
            if (!TextUtil.isEmpty(waitPayInfo.getOrderNo())) {
                tradeId = waitPayInfo.getOrderNo();
            }
        }
    }

    @Override
    public void onOrderCheckFail(JsonResult result) {
        // Server codes map to dialogs: 005 and unknown codes finish through action 3, 004 reports
        // expiry, and 006 shows the group-finished dialog.
        if ("005".equals(result.getCode())) {
            showResultDialog(3, result.getMessage());
        } else if ("004".equals(result.getCode())) {
            showResultDialog(2, result.getMessage());
        } else if ("006".equals(result.getCode())) {
            showGroupFinishDialog();
        } else {
            showResultDialog(3, result.getMessage());
        }
    }

    @Override
    public void onPayFinish() {
        // When the page was entered from the order list, that list is told to refresh tabs 0 and
        // 1; otherwise the order list is opened at tab 1. Any result dialog is dismissed before
        // the page closes.
        if (fromOrderList == 1) {
            OrderBroadcast.notifyOrderChanged(this);
            OrderBroadcast.notifyOrderListRefresh(this, 0);
            OrderBroadcast.notifyOrderListRefresh(this, 1);
        } else {
            OrderNavigator.startOrderList(this, 1);
        }
        if (payDialog != null) {
            payDialog.dismiss();
        }
        closeActivity();
    }


    @Override
    public void onResultMessage(String result) {

    }

    @Override
    public void onRequestFail(JsonResult result) {
        // Code 002 is treated as expiry; any other failure ends through action 3.
        if ("002".equals(result.getCode())) {
            showResultDialog(2, result.getMessage());
        } else {
            showResultDialog(3, result.getMessage());
        }
    }


    @Override
    public void onPayResult(int type) {
        // Type 1 reloads the page as a failed payment; any other type opens the pay result page.
        if (type == 1) {
            retryPay();
        } else {
            PayResultLauncher.launch(this, 0, tradeId, orderBean.getTid());
        }
    }

    @Override
    public void onBackHome() {
        OrderNavigator.startHome(this);
    }


    @Override
    public void onSubmitPaySuccess(int bizType, JsonResult result) {
        // Routes by the submitted code. Code 4 opens the result page. Codes 7/8, 9/10, 19/20 and
        // 21 each open their own page and close this one. The rest, such as 1, 2, 5 and 6, go to
        // PayHelper, which is created once and reused; waitingPayResult is set so that onResume
        // rechecks the order when the app comes back.
        if (bizType == 4) {  // 余额支付，查询支付结果
            PayResultLauncher.launch(this, 0, tradeId, orderBean.getTid() + "");
        } else if (bizType == 7 || bizType == 8) {// 拉卡拉支付
            OrderNavigator.startLakalaPay(this, tradeId,
                    orderBean.getTid() + "");
            closeActivity();
        } else if (bizType == 9 || bizType == 10) {
            OrderNavigator.startOnlineBankPay(this, tradeId,
                    orderBean.getTid() + "");
            closeActivity();
        } else if (bizType == 19 || bizType == 20) {
            OrderNavigator.startUnionPay(this, tradeId,
                    orderBean.getTid() + "");
            closeActivity();
        } else if (bizType == 21) {
            // 货到付款的支付结果
            OrderNavigator.startCashOnDeliveryResult(this, tradeId, 0);
            closeActivity();
        } else {
            if (payHelper == null) {
                payHelper = new PayHelper(this, orderBean);
            }
            waitingPayResult = true;
            payHelper.pay(2, bizType, tradeId, 0, payPassword, etVerifyCode.getText().toString(), result);
        }
    }

    private PayHelper payHelper;

    @Override
    public void onSubmitPayFail(int bizType, JsonResult result) {
        // A generic failure on a balance-only submit shows the message and reloads the page as a
        // failed payment; for other codes it shows a result dialog. Otherwise the server code
        // decides the reaction. Pay is re-enabled at the end in every case.
        if (result.isFailed()) {
            if (bizType == 4) {
                showToast(result.getMessage());
                retryPay();
            } else {
                showResultDialog(1, result.getMessage());
            }
        } else if ("003".equals(result.getCode())) {
            showResultDialog(1, result.getMessage());
        } else if ("004".equals(result.getCode())) {
            showResultDialog(1, result.getMessage());
        } else if ("005".equals(result.getCode())) {
            showResultDialog(2, result.getMessage());
        } else if ("006".equals(result.getCode())) {
            showToast(result.getMessage());
            refreshOrderStatus();
        } else if ("007".equals(result.getCode())) {
            showToast(result.getMessage());
        } else if ("008".equals(result.getCode())) {
            showToast(result.getMessage());

            OrderBroadcast.notifyOrderListRefresh(this, 0);
            OrderBroadcast.notifyOrderListRefresh(this, 1);
            // Code 008 refreshes both order list tabs and opens the order result page.
            OrderNavigator.startOrderResult(this, tradeId, orderBean.getTid());
            closeActivity();
        } else if ("0010".equals(result.getCode())) {
            showToast(result.getMessage());
        } else if ("0012".equals(result.getCode())) {
            showToast(result.getMessage());
        } else if ("0013".equals(result.getCode())) {
            showAvailableGoodsDialog(result);
        } else if ("0014".equals(result.getCode())) {
            showGroupFinishDialog();
        } else if ("0015".equals(result.getCode())) {
            showConfirmPayDialog(bizType);
        } else if ("0016".equals(result.getCode())) {
            showToast(result.getMessage());
        } else if ("0017".equals(result.getCode())) {
            showToast(result.getMessage());
        } else {
            showResultDialog(3, result.getMessage());
        }
        setPayEnabled(true);
    }

    @Override
    public void setPayEnabled(boolean enable) {
        // Only the flag changes; the button's look is not touched.
        canPay = enable;
    }

    @OnClick({R.id.iv_cod_select, R.id.btn_send_verify_code, R.id.tv_switch_vefication_code, R.id.tv_switch_balance_pwd,
            R.id.tv_forget_balance_pwd, R.id.tv_other_pay_text, R.id.iv_alipay_select,
            R.id.iv_wechatpay_select, R.id.iv_lakalapay_select, R.id.iv_onlinebankpay_select, R.id.iv_unionpay_select, R.id.tv_pay,
            R.id.vip_explain_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cod_select: //货到付款
                // Cash on delivery first turns balance off, which may fire the ckbBalance
                // listener. It then opens the method list and finally selects type 6, overriding
                // the default chosen along the way.
                setPayEnabled(true);
                ckbBalance.setChecked(false);
                setBalanceUsed(false);
                switchOtherPayArea(false);
                selectPayMethod(false, 6);
                break;
            case R.id.btn_send_verify_code://发送验证码
                // VerifyCodeTimer starts on the button as the code request goes out. The shared
                // click guard drops taps that come too quickly.
                if (!clickGuard.isFastClick()) {
                    new VerifyCodeTimer(btnSendVerifyCode).start();
                    ((PayPresenter) getPresenter()).sendVerifyCode(orderBean.getTid(), AppSwitch.getVerifyPhone(PayNewActivity.this));
                }
                break;
            case R.id.tv_switch_vefication_code://使用支付密码支付
                // Switches the balance check to the payment password; validatePayInput reads
                // useBalancePwdMode.
                useBalancePwdMode = true;
                rlytUseBalancePassword.setVisibility(View.VISIBLE);
                rlytUseVerificationCode.setVisibility(View.GONE);
                break;
            case R.id.tv_switch_balance_pwd://使用验证码支付
                useBalancePwdMode = false;
                rlytUseBalancePassword.setVisibility(View.GONE);
                rlytUseVerificationCode.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_forget_balance_pwd://忘记余额支付密码
                openActivity(new Intent(PayNewActivity.this, ModifyPayPwdActivity.class), false);
                break;
            case R.id.tv_other_pay_text://切换余额支付
                waitingPayResult = false;
                // With a part balance, tapping the text does nothing. Otherwise it switches
                // between balance-only and third-party payment and toggles ckbOtherPay, whose
                // listener repeats the same state change.
                if (waitPayInfo.getPayment() > waitPayInfo.getAccountAmount() && waitPayInfo.getAccountAmount() != 0.00) {//余额不足以支付订单

                } else {
                    setBalanceUsed(!ckbOtherPay.isChecked());
                    switchOtherPayArea(!ckbOtherPay.isChecked());
                    ckbOtherPay.setChecked(!ckbOtherPay.isChecked() ? true : false);
                }
                break;
            case R.id.iv_alipay_select:// 支付宝
                setPayEnabled(true);
                selectPayMethod(false, 2);
                break;
            case R.id.iv_wechatpay_select:// 微信
                setPayEnabled(true);
                selectPayMethod(false, 1);
                break;
            case R.id.iv_lakalapay_select:// 拉卡拉
                setPayEnabled(true);
                selectPayMethod(false, 3);
                break;
            case R.id.iv_onlinebankpay_select:// 网银
                setPayEnabled(true);
                selectPayMethod(false, 4);
                break;
            case R.id.iv_unionpay_select:// 银联
                setPayEnabled(true);
                selectPayMethod(false, 5);
                break;
            case R.id.tv_pay:
                // The pay tap does not submit directly. It blocks further taps and reloads the
                // pending info; onGetWaitPayInfoSuccess, now running with firstLoad false, decides
                // whether to submit.
                if (!clickGuard.isFastClick() && canPay && validatePayInput()) {
                    setPayEnabled(false);
                    loadWaitPayInfo();
                }
                break;
        }
    }

    /**
     * 支付失败处理，重新加载支付
     */
    public void retryPay() {
        // The next response will draw the failure layout. The existing countdown is kept, because
        // countdownStarted stays set.
        payPageType = 1;
        setPayEnabled(true);
        firstLoad = true;
        loadWaitPayInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the process is no longer in the foreground, the app-wide flag is cleared, so
        // onResume can tell that the app is returning from the background.
        if (!isAppInForeground()) {
            App.getContext().setAppForeground(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        setPayEnabled(true);
        // The order status is checked only on a return from the background, and only while a
        // third-party payment is pending. Every resume re-enables pay.
        if (!App.getContext().isAppForeground()) {
            App.getContext().setAppForeground(true);

            if (waitingPayResult) {
                ((PayPresenter) getPresenter()).checkOrderStatus(AppSession.getCustomerId(), ValueUtil.convert(orderBean.getTid()));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 判断App是否在前台
     */
    public boolean isAppInForeground() {
        //程序上下文
        Context applicationContext = getApplicationContext();
        // Looks for a running process whose name equals the package name and whose importance is
        // foreground. A null process list counts as background.
        ActivityManager am = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = applicationContext.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = am.getRunningAppProcesses();
        if (mRunningProcess == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo amPro : mRunningProcess) {
            if (amPro.processName.equals(packageName) && amPro.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


}
