/*
 * Drives the payment screen for a waiting service order, paying with account balance, a
 * third-party method (1 = WeChat, 2 = Alipay), or balance plus one of those. initView reads the
 * OrderId and PayMode extras and asks the presenter for the order; onOrderInfoLoaded lays out the
 * views on the first load, and on each later load rechecks amount and balance and only then
 * submits. A balance-only success (type 4) opens the success page directly; any other type
 * launches ThirdPartyPayHelper, and onResume queries the result when the user comes back. The
 * checkbox listeners, refreshPayViews and toggleOtherPay all read orderInfo, so they rely on the
 * first load having set it.
 */
package app.zalletix.view.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import app.zalletix.a15932.core.App;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.model.javabean.pay.ThirdPartyPayBean;
import app.zalletix.model.javabean.storeService.WaitPayServiceOrderInfoBean;
import app.zalletix.sdk.pay.PayResultListener;
import app.zalletix.sdk.pay.ThirdPartyPayHelper;
import app.zalletix.utils.AppSwitch;
import app.zalletix.utils.CountdownTimer;
import app.zalletix.view.customView.CancelPayDialog;
import app.zalletix.a15932.view.customer.ModifyPayPwdActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.common.text.security.CipherUtil;
import com.u1city.androidframe.common.text.security.HashUtil;
import com.u1city.androidframe.customView.VerifyCodeTimer;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ServicePayNewActivity extends BaseActivity implements ServicePayContract.ServicePayView {

	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.toolbar_title)
	TextView toolbarTitle;
	@Bind(R.id.main_sv)
	ScrollView mainSv;
	@Bind(R.id.balance_cb02)
	CheckBox balanceCb02;
	@Bind(R.id.balance_pay_tv)
	TextView balancePayTv;
	@Bind(R.id.balance_pay_tv02)
	TextView balancePayTv02;
	@Bind(R.id.balance_amount_tv)
	TextView balanceAmountTv;
	@Bind(R.id.balance_content_ll)
	LinearLayout balanceContentLl;
	@Bind(R.id.other_cb)
	CheckBox otherCb;
	@Bind(R.id.other_title_tv)
	TextView otherTitleTv;
	@Bind(R.id.other_pay_tv)
	TextView otherPayTv;
	@Bind(R.id.wechat_rl)
	RelativeLayout wechatRl;
	@Bind(R.id.wechat_select_iv)
	ImageView wechatSelectIv;
	@Bind(R.id.wechat_divide_v)
	View wechatDivideV;
	@Bind(R.id.alipay_ll)
	LinearLayout alipayLl;
	@Bind(R.id.alipay_select_iv)
	ImageView alipaySelectIv;
	@Bind(R.id.amount_tv)
	TextView amountTv;
	@Bind(R.id.balance_cb)
	CheckBox balanceCb;
	@Bind(R.id.pay_countdown_tv)
	TextView payCountdownTv;
	@Bind(R.id.other_content_ll)
	LinearLayout otherContentLl;
	@Bind(R.id.verify_code_et)
	EditText verifyCodeEt;
	@Bind(R.id.send_verify_code_btn)
	Button sendVerifyCodeBtn;
	@Bind(R.id.verification_code_ll)
	LinearLayout verificationCodeLl;
	@Bind(R.id.balance_psw_et)
	EditText balancePswEt;
	@Bind(R.id.balance_psw_rl)
	RelativeLayout balancePswRl;
	@Bind(R.id.verify_code_remark_tv)
	TextView verifyCodeRemarkTv;
	@Bind(R.id.balance_title_rl)
	RelativeLayout balanceTitleRl;
	@Bind(R.id.switch_verify_code_tv)
	TextView switchVerifyCodeTv;

	/**
	 * Read from the intent once and passed unchanged to every presenter call; an empty orderId
	 * closes the page in initView.
	 */
	private String orderId, payMode;
	private WaitPayServiceOrderInfoBean orderInfo;
	/**
	 * hasWechat and hasAlipay are set only on the first load and never cleared; isSubmitting
	 * blocks the pay button from the press until a dialog, success or failure callback resets it.
	 */
	private boolean hasWechat, hasAlipay, isSubmitting;
	private CountdownTimer countdownTimer;
	private CancelPayDialog cancelDialog;
	private String mobile = "";
	/**
	 * 1 when balance takes part in the payment, 0 otherwise; written by refreshPayAmounts and read
	 * by getPayMethodType.
	 */
	private int balanceMode = 0;
	/**
	 * 0 = none, 1 = WeChat, 2 = Alipay, matching the pay method codes in the supported list.
	 */
	private int selectedMethod = 0;
	/**
	 * True when the balance covers the whole payment; with balanceCb02 checked this yields pay
	 * type 4.
	 */
	private boolean balanceOnly = false;
	/**
	 * Tells onOrderInfoLoaded whether to build the layout (true) or run the pre-submit check
	 * (false); reloadOrder sets it back to true.
	 */
	private boolean firstLoad = true;
	/**
	 * Chooses between the pay password field (true) and the SMS code field (false) in
	 * checkPaymentInput.
	 */
	private boolean useBalancePwd = false;
	/**
	 * Set only after a timer really starts, so a load with missing or past times lets the next
	 * load try again.
	 */
	private boolean countdownStarted = false;
	/**
	 * Set when a third-party payment is launched; refreshPayAmounts and the other_title_tv click
	 * clear it, and onResume queries the result only while it is set.
	 */
	public boolean payStarted = false;
	/**
	 * Snapshot from the first load; later loads compare the server values against it to find a
	 * changed amount or balance.
	 */
	private double payment = 0.0, accountBalance = 0.0;
	/**
	 * After checkPaymentInput this holds the encrypted password when useBalancePwd is on,
	 * otherwise the raw field text.
	 */
	private String payPassword = "";
	private String verifyPhone = "";
	/**
	 * Shared by the send-code and pay buttons, so a fast click on either is ignored.
	 */
	private FastClickAvoider clickLimiter = new FastClickAvoider();

	@NonNull
	@Override
	public MvpPresenter providePresenter() {
		// The casts of getPresenter() to ServicePayPresenter elsewhere depend on this returning
		// createPresenter()'s type.
		return createPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_service_pay_new;
	}

	@NonNull
	public ServicePayPresenter createPresenter() {
		return new ServicePayPresenter(this);
	}

	@Override
	public void initToolbar() {
		getToolbarHelper().setupToolbar(toolbar, true);
	}

	/**
	 * Back asks for confirmation instead of closing, the same as the toolbar navigation icon.
	 */
	@Override
	public void onBackPressed() {
		showCancelDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The App-wide flag is cleared when a third-party payment is launched (ThirdPartyPayHelper).
		// It is set back here so the result query runs once per return to this page, and only
		// after a third-party payment was launched (payStarted).
		if (!App.getContext().isAppForeground()) {
			App.getContext().setAppForeground(true);
			// back from a third-party payment: ask for the result
			if (payStarted)
				((ServicePayPresenter) getPresenter()).checkPayResult(AppSession.getCustomerId(), orderId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onFinish from opening the expiry dialog after the page is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		ButterKnife.unbind(this);
	}

	/**
	 * An empty OrderId shows a toast and finishes before any listener is attached or load is
	 * requested.
	 */
	@Override
	protected void initView() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("OrderId");
		payMode = intent.getStringExtra("PayMode");
		mobile = AppSession.customer.getMobile();
		if (TextUtil.isEmpty(orderId)) {
			showToast("数据错误");
			finish();
			return;
		}
		initToolbar();
		toolbarTitle.setText("订单支付");
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showCancelDialog();
			}
		});
		initListeners();
		loadOrderInfo();
	}

	private void loadOrderInfo() {
		((ServicePayPresenter) getPresenter()).loadOrderInfo(orderId, payMode);
	}

	/**
	 * The SMS code is read fresh here; payPassword is whatever checkPaymentInput stored last.
	 */
	private void submitPayment(int payMethod) {
		String verifyCode = verifyCodeEt.getText().toString();
		((ServicePayPresenter) getPresenter()).submitPay(orderId, payMethod, payPassword, verifyCode, payMode);
	}

	/**
	 * An area code, when one is set, is stored in verifyPhone and later shown in brackets before
	 * the masked number.
	 */
	private void initListeners() {

		if (!TextUtil.isEmpty(AppSwitch.getVerifyPhone(this))) {
			verifyPhone = AppSwitch.getVerifyPhone(this);
		}
		// Partial-balance checkbox: the balance verification area is shown only when no-password
		// payment is off. It reads orderInfo, so it must not fire before the first load.
		balanceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				refreshPayAmounts(b);
				if (b) {
					balanceContentLl.setVisibility(orderInfo.isOpenNoPwdPay() ? View.GONE : View.VISIBLE);
				} else {
					balanceContentLl.setVisibility(View.GONE);
				}
			}
		});
		// Balance-only checkbox: keeps otherCb opposite to it. Android notifies a CompoundButton
		// listener only when the state actually changes, so the otherCb listener's call back into
		// setChecked stops the loop after one round. It then auto-selects a third-party method.
		balanceCb02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				refreshPayAmounts(b);
				toggleOtherPay(b);
				otherCb.setChecked(!b);
				selectPayMethod(true, 0);
			}
		});
		// Mirror of the balance-only box: checking otherCb unchecks balanceCb02 and shows the
		// third-party area.
		otherCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				refreshPayAmounts(!b);
				toggleOtherPay(!b);
				balanceCb02.setChecked(!b);
			}
		});
	}

	/**
	 * Builds the layout from payment, accountBalance and the supported methods. With Alipay or
	 * WeChat missing, selectPayMethod(true, 0) falls back to whichever exists. The balance section
	 * then takes one of three paths: zero balance, part balance (payment 100, balance 30), or full
	 * balance (payment 20, balance 30). With balance 0 and payment 0, both the first and the third
	 * block run, and the last one leaves balance-only mode.
	 */
	public void refreshPayViews() {
		if (!hasAlipay) {
			alipayLl.setVisibility(View.GONE);
			wechatDivideV.setVisibility(View.GONE);
			selectPayMethod(true, 0);
		} else {
			alipayLl.setVisibility(View.VISIBLE);
		}
		if (!hasWechat) {
			wechatRl.setVisibility(View.GONE);
			selectPayMethod(true, 0);
		} else {
			wechatRl.setVisibility(View.VISIBLE);
		}
		if (orderInfo.getIsOpenAccountBalancePwdPay() == 1) {
			switchVerifyCodeTv.setVisibility(View.VISIBLE);
		} else {
			switchVerifyCodeTv.setVisibility(View.GONE);
		}
		if (orderInfo.getEnableAccountBalance() == 0) {
			balanceTitleRl.setVisibility(View.GONE);
			balanceContentLl.setVisibility(View.GONE);
			refreshPayAmounts(false);
		} else {
			balanceTitleRl.setVisibility(View.VISIBLE);
			balanceContentLl.setVisibility(View.VISIBLE);
			SpanUtils spanUtils = new SpanUtils();
			spanUtils.append("余额支付需短信验证，验证码将发送至手机：");
			if ("1".equals(AppSwitch.getVerifyPhoneSwitch(this))&&!TextUtil.isEmpty(verifyPhone)) {
				// For an 11-digit number, length/2-2 = 3 and length/2+2 = 7, so four middle digits
				// become "****". From here on, mobile holds the masked form; a number under 6
				// characters is shown as it is.
				if (mobile != null && mobile.length() >= 6) {
					mobile = mobile.substring(0,mobile.length()/2-2) + "****" + mobile.substring(mobile.length()/2+2);
				}
				spanUtils.append(("(" + verifyPhone + ")" + mobile)).setForegroundColor(ContextCompat.getColor(this,R.color.main_color));
			} else {
				if (mobile != null && mobile.length() > 8) {
					mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
				}
				spanUtils.append(TextUtil.nullToEmpty(mobile)).setForegroundColor(ContextCompat.getColor(this,R.color.main_color));
			}
			verifyCodeRemarkTv.setText(spanUtils.create());

			// No balance: the balance-only box is disabled and grayed, and otherCb is hidden, so
			// the third-party area is the only path.
			if (accountBalance <= 0.0) {
				balanceOnly = false;
				balanceCb02.setEnabled(false);
				balancePayTv.setTextColor(Color.parseColor("#BBBBBB"));
				balanceAmountTv.setTextColor(Color.parseColor("#BBBBBB"));
				balanceContentLl.setVisibility(View.GONE);
				otherCb.setVisibility(View.GONE);
				otherTitleTv.setText("使用第三方平台支付");
				otherContentLl.setVisibility(View.VISIBLE);
				selectPayMethod(true, 0);
				refreshPayAmounts(false);
			}
			// Part balance, e.g. payment 100 and balance 30: balanceCb is checked, which fires its
			// listener and refreshPayAmounts(true), and the rest is labelled as still to pay.
			if (payment > accountBalance && accountBalance != 0.0) {
				balanceOnly = false;
				balanceCb.setChecked(true);
				balanceCb.setVisibility(View.VISIBLE);
				balancePayTv02.setVisibility(View.VISIBLE);
				balanceCb02.setVisibility(View.GONE);
				balanceContentLl.setVisibility(orderInfo.isOpenNoPwdPay() ? View.GONE : View.VISIBLE);
				otherCb.setVisibility(View.GONE);
				otherTitleTv.setText("还需支付");
				otherContentLl.setVisibility(View.VISIBLE);
				selectPayMethod(true, 0);
				refreshPayAmounts(true);
			}
			// Full balance: balanceCb02 is checked, which through its listener unchecks otherCb
			// and hides the third-party area.
			if (payment <= accountBalance ) {
				balanceOnly = true;
				balanceCb02.setChecked(true);
				balanceContentLl.setVisibility(orderInfo.isOpenNoPwdPay() ? View.GONE : View.VISIBLE);
				otherCb.setVisibility(View.VISIBLE);
				otherContentLl.setVisibility(View.GONE);
				otherPayTv.setVisibility(View.GONE);
				refreshPayAmounts(true);
			}
		}
	}

	/**
	 * Sets balanceMode and fills the amount views; the extra amount comes from the server's
	 * getExtraAmount, not from a local subtraction. Example: payment 100, balance 30, status true
	 * gives updateAmountViews(100, 30, 30, extra, false); payment 20, balance 30 gives (20, 30,
	 * 20, extra, true); status false puts the whole payment in the extra slot.
	 */
	public void refreshPayAmounts(boolean status) {
		payStarted = false;
		if (status) {
			balanceMode = 1;

			if (accountBalance <= 0.0) {
				balanceOnly = false;
				updateAmountViews(payment, 0, 0, orderInfo.getExtraAmount(), false);
			}
			if (payment > accountBalance && accountBalance != 0.0) {
				balanceOnly = false;
				updateAmountViews(payment, accountBalance, accountBalance, orderInfo.getExtraAmount(), false);
			} else if (payment <= accountBalance) {
				balanceOnly = true;
				updateAmountViews(payment, accountBalance, payment, orderInfo.getExtraAmount(), balanceOnly);
			}
		} else {
			balanceMode = 0;
			updateAmountViews(payment, accountBalance, 0, payment, false);
		}
	}

	/**
	 * The balance amount appears inside the balance label only when showBalanceDesc is true; the
	 * extra-amount text is hidden when it is 0 or less.
	 */
	public void updateAmountViews(double payment, double accountAmount, double balanceAmount, double extraAmount, boolean showBalanceDesc) {
		amountTv.setText("应付金额: ¥" + formatMoney(payment));
		if (showBalanceDesc) {
			String balancePayStr = formatMoney(balanceAmount);
			balancePayTv.setText(new SpanUtils().append("余额支付:")
					.append(("¥" + balancePayStr)).setForegroundColor(ContextCompat.getColor(this,R.color.main_color))
					.create());
		} else {
			balancePayTv.setText("余额支付");
		}
		balanceAmountTv.setText("当前余额: ¥" + formatMoney(accountAmount));
		balancePayTv02.setText("¥" + formatMoney(balanceAmount));
		if (extraAmount > 0.0) {
			otherPayTv.setVisibility(View.VISIBLE);
		} else {
			otherPayTv.setVisibility(View.GONE);
		}
		otherPayTv.setText("¥" + formatMoney(extraAmount));
	}

	/**
	 * Always two decimals, e.g. 12.5 becomes "12.50". DecimalFormat accepts only a Number here and
	 * throws IllegalArgumentException for other objects.
	 */
	public String formatMoney(Object object) {
		return new DecimalFormat("0.00").format(object);
	}

	/**
	 * true switches to balance payment: the third-party area is hidden, selectedMethod goes back
	 * to 0 and the Alipay icon is cleared. false shows the third-party area and auto-selects a
	 * method.
	 */
	public void toggleOtherPay(boolean status) {
		if (status) {
			balanceContentLl.setVisibility(orderInfo.isOpenNoPwdPay() ? View.GONE : View.VISIBLE);
			otherContentLl.setVisibility(View.GONE);
			selectedMethod = 0;
			alipaySelectIv.setImageResource(R.drawable.ic_shopping_cart_unselected);
		} else {
			balanceContentLl.setVisibility(View.GONE);
			otherContentLl.setVisibility(View.VISIBLE);
			// The 100 ms delay lets the newly visible area lay out before the scroll to the
			// bottom, so the scroll reaches it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mainSv.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}, 100);
			selectPayMethod(true, 0);
		}
	}

	/**
	 * With auto set, Alipay (2) is preferred over WeChat (1); when neither is supported the passed
	 * index is kept. Both icons are cleared first, so an index other than 1 or 2 leaves
	 * selectedMethod unchanged with no icon shown.
	 */
	public void selectPayMethod(boolean auto, int index) {

		if (auto) {
			if (hasAlipay) {
				index = 2;
			} else if (hasWechat) {
				index = 1;
			}
		}
		wechatSelectIv.setImageResource(R.drawable.ic_shopping_cart_unselected);
		alipaySelectIv.setImageResource(R.drawable.ic_shopping_cart_unselected);
		if (index == 1) {
			selectedMethod = 1;
			wechatSelectIv.setImageResource(R.drawable.ic_shopping_cart_selected);
		} else if (index == 2) {
			selectedMethod = 2;
			alipaySelectIv.setImageResource(R.drawable.ic_shopping_cart_selected);
		}
	}

	// type 0 refreshes the views, 2 closes the page, 3 closes it when the message says off the shelf or expired
	private void showResultDialog(final int type, final String desc) {
		// Cleared before the destroyed check, so even a dialog that is never shown unblocks the
		// pay button.
		isSubmitting = false;
		if (isDestroyed()) {
			return;
		}
		// Uses the parent activity when this page is embedded in one; descStr keeps the message
		// for the type 3 close check.
		Activity context = getParent() != null ? getParent() : this;
		final String descStr = type == 2 ? "支付期限过了，下次要早点哦。" : desc;
		if (context == null) {
			return;
		}

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		final Window dialogWindow = dialog.getWindow();
		// show() comes before setContentView because AlertDialog installs its own content when it
		// is first shown; setting the window content afterwards replaces it.
		dialog.show();

		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Width is ScreenUtils.getScreenWidth() less DIALOG_MARGIN on each side.
		params.width = ScreenUtils.getScreenWidth() - Dimens.DIALOG_MARGIN * 2;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		dialogWindow.setContentView(R.layout.dialog_refund_apply_success);
		TextView mainMessageTv = (TextView) dialogWindow.findViewById(R.id.tv_refund_apply_title);
		if (type == 2) {
			mainMessageTv.setText("支付期限过了，下次要早点哦。");
		} else {
			mainMessageTv.setText(desc);
		}
		dialogWindow.findViewById(R.id.tv_apply_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 0) {
					refreshPayViews();
					dialog.dismiss();
				} else if (type == 2) {
					ServicePayNewActivity.this.closeActivity();
					dialog.dismiss();
				} else if (type == 3) {
					if (!TextUtil.isEmpty(descStr) && (descStr.contains("下架") || descStr.contains("过期")))
						ServicePayNewActivity.this.closeActivity();
					dialog.dismiss();
				} else {
					dialog.dismiss();
				}
			}
		});
	}

	// 4: balance only, 5/6: balance plus WeChat/Alipay, 1/2: WeChat/Alipay only
	public int getPayMethodType() {
		// Stays 0 when neither balance-only nor any third-party method is selected. Example:
		// balanceMode 1 with WeChat selected gives 5; balanceMode 0 with Alipay gives 2.
		int payMethodType = 0;
		if (balanceCb02.isChecked() && balanceOnly) {
			payMethodType = 4;
		} else if (balanceMode == 1) {
			if (selectedMethod == 1) {
				payMethodType = 5;
			} else if (selectedMethod == 2) {
				payMethodType = 6;
			}
		} else {
			if (selectedMethod == 1) {
				payMethodType = 1;
			} else if (selectedMethod == 2) {
				payMethodType = 2;
			}
		}
		return payMethodType;
	}

	/**
	 * Built once, at 5/6 of the screen width, and reused; confirming closes the page, cancelling
	 * only dismisses the dialog.
	 */
	private void showCancelDialog() {
		if (cancelDialog == null) {
			int width = DisplayUtil.getScreenWidth(this) * 5 / 6;
			cancelDialog = new CancelPayDialog(this, width);
			cancelDialog.getMessageView().setText("确定取消支付？");
			cancelDialog.setNegativeListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
				}
			});
			cancelDialog.setPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
					ServicePayNewActivity.this.closeActivity();
				}
			});
		}
		cancelDialog.show();
	}

	/**
	 * The time left comes from the server's end time minus the server's own time, so the device
	 * clock plays no part: end 12:30:00 and server 12:15:00 give 900000 ms. A parse failure leaves
	 * millis at 0 and hides the countdown.
	 */
	private void startCountdown() {
		String endPayTime = orderInfo.getEndPayTime();
		String serverTime = orderInfo.getServerTime();
		if (TextUtil.isEmpty(endPayTime) || TextUtil.isEmpty(serverTime)) {
			payCountdownTv.setVisibility(View.GONE);
			return;
		}
		long millis = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date endDate = dateFormat.parse(endPayTime);
			Date serverDate = dateFormat.parse(serverTime);
			millis = endDate.getTime() - serverDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (millis <= 0) {
			payCountdownTv.setVisibility(View.GONE);
			return;
		}
		payCountdownTv.setVisibility(View.VISIBLE);
		// The listener is attached only when the timer is first created; at the finish, a type 2
		// dialog closes the page.
		if (countdownTimer == null) {
			countdownTimer = new CountdownTimer();
			countdownTimer.setListener(new CountdownTimer.CountdownListener() {
				@Override
				public void onTick(CharSequence time) {

					payCountdownTv.setText(new SpanUtils()
							.append("请在 ").append(time).setForegroundColor(ContextCompat.getColor(mContext, R.color.main_color))
							.append(" 内完成支付，超时订单自动取消。")
							.create());
				}

				@Override
				public void onTimeChanged(String prefix, String day, String hour, String minute, String second) {
				}

				@Override
				public void onFinish() {
					showResultDialog(2, "支付期限过了，下次要早点哦~");
				}
			});
		}
		countdownTimer.start(millis, 1000, 2);
		countdownStarted = true;
	}

	/**
	 * Passes at once when neither balance box is checked or no-password payment is on, so
	 * payPassword is left as before in those cases. Otherwise it requires the pay password (then
	 * encrypted with the customer id and its hash) or the SMS code, depending on useBalancePwd.
	 */
	public boolean checkPaymentInput() {
		boolean balanceCbChecked = balanceCb.isChecked();
		boolean balanceCbCheckedTwo = balanceCb02.isChecked();
		if (!balanceCbChecked && !balanceCbCheckedTwo) {
			return true;
		}
		if (orderInfo.isOpenNoPwdPay()) {
			return true;
		}
		String verifyCodeStr = verifyCodeEt.getText().toString();
		payPassword = balancePswEt.getText().toString();

		if (useBalancePwd) {
			if (TextUtil.isBlank(payPassword)) {
				showToast("请输入支付密码");
				return false;
			}
			payPassword = CipherUtil.encrypt("" + AppSession.getCustomerId(), HashUtil.hash(payPassword), 0);
		} else {
			if (TextUtil.isBlank(verifyCodeStr)) {
				showToast("请输入短信验证码");
				return false;
			}
		}

		return true;
	}

	/**
	 * With firstLoad back on, the next load rebuilds the layout from fresh amounts instead of
	 * submitting.
	 */
	public void reloadOrder() {
		isSubmitting = false;
		firstLoad = true;
		loadOrderInfo();
	}

	@OnClick({R.id.send_verify_code_btn, R.id.foret_psw_tv, R.id.switch_verify_code_tv, R.id.switch_balance_psw_tv, R.id.other_title_tv
			, R.id.pay_btn, R.id.wechat_select_iv, R.id.alipay_select_iv})
	public void onViewClicked(View view) {
		// The pay button never submits directly: it reloads the order, and onOrderInfoLoaded
		// submits only if amount and balance are unchanged.
		switch (view.getId()) {
			case R.id.send_verify_code_btn:
				if (!clickLimiter.isFastClick()) {
					// The button countdown starts before the request, whatever its outcome.
					new VerifyCodeTimer(sendVerifyCodeBtn).start();
					((ServicePayPresenter) getPresenter()).sendVerifyCode(AppSession.getCustomerId(), orderId + "", AppSwitch.getVerifyPhone(this));
				}
				break;
			case R.id.switch_verify_code_tv:
				useBalancePwd = true;
				balancePswRl.setVisibility(View.VISIBLE);
				verificationCodeLl.setVisibility(View.GONE);
				break;
			case R.id.switch_balance_psw_tv:
				useBalancePwd = false;
				balancePswRl.setVisibility(View.GONE);
				verificationCodeLl.setVisibility(View.VISIBLE);
				break;
			case R.id.foret_psw_tv:
				openActivity(new Intent(this, ModifyPayPwdActivity.class), false);
				break;
			// Acts only when there is an extra amount or the balance is disabled. Flipping otherCb
			// fires its listener with the new state, and that listener's refresh and toggle calls
			// run last.
			case R.id.other_title_tv:
				payStarted = false;
				if (orderInfo.getExtraAmount() > 0.0 || orderInfo.getEnableAccountBalance() == 0) {
					refreshPayAmounts(!otherCb.isChecked());
					toggleOtherPay(!otherCb.isChecked());
					otherCb.setChecked(otherCb.isChecked() ? false : true);
				}
				break;
			case R.id.alipay_select_iv:
				selectPayMethod(false, 2);
				break;
			case R.id.wechat_select_iv:
				selectPayMethod(false, 1);
				break;
			case R.id.pay_btn:
				if (!clickLimiter.isFastClick()) {
					if (!isSubmitting) {
						if (checkPaymentInput()) {
							isSubmitting = true;
							loadOrderInfo();
						}
					}
				}
				break;
		}
	}

	/**
	 * A null bean clears isSubmitting so the button works again. On later loads, a changed payment
	 * (for example 100 becoming 120) is stored and shown in a type 0 dialog that rebuilds the
	 * views instead of submitting.
	 */
	@Override
	public void onOrderInfoLoaded(WaitPayServiceOrderInfoBean orderBean) {
		if (orderBean == null) {
			isSubmitting = false;
			showToast("获取待付款订单信息失败");
		} else {
			orderInfo = orderBean;
			if (!countdownStarted) {
				startCountdown();
			}
			if (firstLoad) {
				firstLoad = false;
				payment = orderInfo.getPayment();
				accountBalance = orderInfo.getAccountAmount();
				ArrayList<WaitPayServiceOrderInfoBean.PayMethodBean> methodList = orderInfo.getSupportPayMethodList();
				if (methodList != null && methodList.size() > 0) {
					for (WaitPayServiceOrderInfoBean.PayMethodBean bean : methodList) {
						if (bean.getPayMethod() == 1) {
							hasWechat = true;
						}
						if (bean.getPayMethod() == 2) {
							hasAlipay = true;
						}
					}
				}
				refreshPayViews();
			} else {
				int payMethodType = getPayMethodType();
				if (orderInfo.getPayment() != payment) {
					payment = orderInfo.getPayment();
					showResultDialog(0, "订单金额已变更，已为您刷新最新订单信息！");
				} else if ((payMethodType == 4 || payMethodType == 5 || payMethodType == 6
						|| payMethodType == 8 || payMethodType == 10)
						&& orderInfo.getAccountAmount() != accountBalance && payment > orderInfo.getAccountAmount()) {
					verifyCodeEt.setText("");
					accountBalance = orderInfo.getAccountAmount();
					if (payMethodType == 4) {
						showResultDialog(0, "您的账户余额不足，请重新核对。");
					} else {
						showResultDialog(0, "您的账户余额发生变动，请重新核对。");
					}
				} else {
					submitPayment(payMethodType);
				}
			}
		}
	}

	@Override
	public void onOrderInfoFail(JsonResult error) {
		// "004" uses the type 2 dialog, which always closes the page; every other code uses type
		// 3, which closes only for the off-the-shelf or expired messages.
		if ("005".equals(error.getCode())) {
			showResultDialog(3, error.getMessage());
		} else if ("004".equals(error.getCode())) {
			showResultDialog(2, error.getMessage());
		} else {
			showResultDialog(3, error.getMessage());
		}
	}

	@Override
	public void onVerifyCodeResult(JsonResult error) {
		// Only failures are handled; "002" closes the page.
		if (!error.isSuccess()) {
			if ("002".equals(error.getCode())) {
				showResultDialog(2, error.getMessage());
			} else {
				showResultDialog(3, error.getMessage());
			}
		}
	}

	@Override
	public void onSubmitPaySuccess(final int payMethodType, JsonResult paymentData) {
		// Type 4 is settled by the server alone; every other type sets payStarted so onResume
		// queries the result after the external app returns.
		if (payMethodType == 4) {
			OrderNavigator.openPaySuccess(mContext, orderId);
			closeActivity();
		} else {
			payStarted = true;
			launchThirdPartyPay(paymentData, payMethodType);
		}
		isSubmitting = false;
	}

	private void launchThirdPartyPay(JsonResult paymentData, final int payMethodType) {
		// -1 and -2 only show a toast, 0 opens the success page, and any other value is ignored.
		PayResultListener payListener = new PayResultListener() {
			@Override
			public void onPayResult(int payResult) {
				switch (payResult) {
					case -1:
						showToast("支付失败");
						break;
					case -2:
						showToast("取消支付");
						break;
					case 0:
						OrderNavigator.openPaySuccess(mContext, orderId);
						closeActivity();
						break;
				}
			}
		};
		// The submit response's result string holds the third-party payment parameters parsed into
		// ThirdPartyPayBean.
		ThirdPartyPayBean payBean = GsonHelper.getInstance().fromJson(paymentData.getResult(), ThirdPartyPayBean.class);
		new ThirdPartyPayHelper(this, payListener).pay(payBean, payMethodType, 2);
	}

	@Override
	public void onSubmitPayFail(int payMethodType, JsonResult paymentResult) {
		// Every failure ends the submission, so the pay button works again.
		isSubmitting = false;
		// A failed balance-only payment reloads the order with firstLoad set, rebuilding the
		// layout from current amounts.
		if (paymentResult.isFailed()) {
			if (payMethodType == 4) {
				showToast(paymentResult.getMessage());
				reloadOrder();
			} else {
				showResultDialog(1, paymentResult.getMessage());
			}
		} else {
			// "003" and "004" use type 1, which only dismisses; "005" closes the page; "007" and
			// "0010" just show a toast; anything else uses type 3.
			if ("003".equals(paymentResult.getCode())) {
				showResultDialog(1, paymentResult.getMessage());
			} else if ("004".equals(paymentResult.getCode())) {
				showResultDialog(1, paymentResult.getMessage());
			} else if ("005".equals(paymentResult.getCode())) {
				showResultDialog(2, paymentResult.getMessage());
			} else if ("007".equals(paymentResult.getCode())) {
				showToast(paymentResult.getMessage());
			} else if ("0010".equals(paymentResult.getCode())) {
				showToast(paymentResult.getMessage());
			} else {
				showResultDialog(3, paymentResult.getMessage());
			}
		}
	}

	@Override
	public void onPayResultChecked(int payStatus) {
		// Status 1 reloads the order so the page shows current amounts; 3 or 4 opens the success
		// page; any other status changes nothing.
		if (payStatus == 1) {
			reloadOrder();
		} else if (payStatus == 3 || payStatus == 4) {
			OrderNavigator.openPaySuccess(mContext, orderId);
			closeActivity();
		}
	}
}
