/*
 * Binds each view that PayNewActivity declares with @Bind to its field, and sends the clicks that
 * the activity's @OnClick lists to its single onViewClicked handler. bind looks up each id through
 * the ButterKnife Finder, casts the view to the field's declared type and stores it on the target.
 * unbind later sets those fields back to null. bind must run before any activity code reads the
 * fields, because they stay null until then.
 */
package app.zalletix.view.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder serve PayNewActivity or any subclass of it, because it only
 * uses fields and the onViewClicked method that a subclass inherits.
 */
public class PayNewActivity$$ViewBinder<T extends PayNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for every id. After each field assignment it still holds the
        // raw view, so a click listener can be attached to it where one is needed.
        View view;
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.toolbar, "field 'mToolbar'");
        // castView casts to the type of mToolbar. If the view under this id has a different class,
        // it throws with the same description text, so a wrong widget type in the layout shows up
        // here.
        target.mToolbar = finder.castView(view, app.zalletix.R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, app.zalletix.R.id.toolbar_title, "field 'toolbarTitle'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = finder.castView(view, app.zalletix.R.id.tv_amount, "field 'tvAmount'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_pay_countdown, "field 'tvPayCountdown'");
        // The activity uses this countdown text when the page is opened for an order still waiting
        // for payment (payPageType 0). It uses tvPayCountdown2 below when the page is opened for a
        // failed payment (payPageType 1).
        target.tvPayCountdown = finder.castView(view, app.zalletix.R.id.tv_pay_countdown, "field 'tvPayCountdown'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.llyt_amount, "field 'llytAmount'");
        target.llytAmount = finder.castView(view, app.zalletix.R.id.llyt_amount, "field 'llytAmount'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_pay_countdown2, "field 'tvPayCountdown2'");
        target.tvPayCountdown2 = finder.castView(view, app.zalletix.R.id.tv_pay_countdown2, "field 'tvPayCountdown2'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_amount2, "field 'tvAmount2'");
        target.tvAmount2 = finder.castView(view, app.zalletix.R.id.tv_amount2, "field 'tvAmount2'");
        // When payPageType is 1, the activity shows this block and hides llytAmount.
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.rlyt_pay_failure, "field 'rlytPayFailure'");
        target.rlytPayFailure = finder.castView(view, app.zalletix.R.id.rlyt_pay_failure, "field 'rlytPayFailure'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_canUseDepositTips, "field 'tvCanUseDepositTips'");
        target.tvCanUseDepositTips = finder.castView(view, app.zalletix.R.id.tv_canUseDepositTips, "field 'tvCanUseDepositTips'");
        // The description names both the field and the method because this view is stored and also
        // wired for clicks. The error for a missing id therefore says which of the two needed it.
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.iv_cod_select, "field 'ivCodSelect' and method 'onViewClicked'");
        target.ivCodSelect = finder.castView(view, app.zalletix.R.id.iv_cod_select, "field 'ivCodSelect'");
        // DebouncingOnClickListener lets one click through and then ignores clicks until the main
        // thread has run the re-enable it posted. Its flag is shared by every such listener, so a
        // fast second tap on this view or on any other debounced view is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every debounced view calls the same handler, which tells them apart by view id.
                // Adding a clickable view means adding a listener here and a matching case there.
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_pay_method, "field 'tvPayMethod'");
        target.tvPayMethod = finder.castView(view, app.zalletix.R.id.tv_pay_method, "field 'tvPayMethod'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.rlyt_cod, "field 'rlytCod'");
        target.rlytCod = finder.castView(view, app.zalletix.R.id.rlyt_cod, "field 'rlytCod'");
        // Only the view is bound here. The activity attaches the checked-change listeners for this
        // box, ckbBalance and ckbOtherPay itself, after it has read its intent data.
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.ckb_balance_box, "field 'ckbBalanceBox'");
        target.ckbBalanceBox = finder.castView(view, app.zalletix.R.id.ckb_balance_box, "field 'ckbBalanceBox'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_balance_pay, "field 'tvBalancePay'");
        target.tvBalancePay = finder.castView(view, app.zalletix.R.id.tv_balance_pay, "field 'tvBalancePay'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_balance_amount, "field 'tvBalanceAmount'");
        target.tvBalanceAmount = finder.castView(view, app.zalletix.R.id.tv_balance_amount, "field 'tvBalanceAmount'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_balance_pay2, "field 'tvBalancePay2'");
        target.tvBalancePay2 = finder.castView(view, app.zalletix.R.id.tv_balance_pay2, "field 'tvBalancePay2'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.ckb_balance, "field 'ckbBalance'");
        target.ckbBalance = finder.castView(view, app.zalletix.R.id.ckb_balance, "field 'ckbBalance'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_verify_code_remark, "field 'tvVerifyCodeRemark'");
        target.tvVerifyCodeRemark = finder.castView(view, app.zalletix.R.id.tv_verify_code_remark, "field 'tvVerifyCodeRemark'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.et_verify_code, "field 'etVerifyCode'");
        target.etVerifyCode = finder.castView(view, app.zalletix.R.id.et_verify_code, "field 'etVerifyCode'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.btn_send_verify_code, "field 'btnSendVerifyCode' and method 'onViewClicked'");
        target.btnSendVerifyCode = finder.castView(view, app.zalletix.R.id.btn_send_verify_code, "field 'btnSendVerifyCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_switch_vefication_code, "field 'tvSwitchVeficationCode' and method 'onViewClicked'");
        target.tvSwitchVeficationCode = finder.castView(view, app.zalletix.R.id.tv_switch_vefication_code, "field 'tvSwitchVeficationCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.rlyt_use_verification_code, "field 'rlytUseVerificationCode'");
        target.rlytUseVerificationCode = finder.castView(view, app.zalletix.R.id.rlyt_use_verification_code, "field 'rlytUseVerificationCode'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.et_balance_pwd, "field 'etBalancePwd'");
        target.etBalancePwd = finder.castView(view, app.zalletix.R.id.et_balance_pwd, "field 'etBalancePwd'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.rlyt_use_balance_password, "field 'rlytUseBalancePassword'");
        target.rlytUseBalancePassword = finder.castView(view, app.zalletix.R.id.rlyt_use_balance_password, "field 'rlytUseBalancePassword'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.rlyt_verification_code, "field 'rlytVerificationCode'");
        target.rlytVerificationCode = finder.castView(view, app.zalletix.R.id.rlyt_verification_code, "field 'rlytVerificationCode'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.llyt_balance_pay, "field 'llytBalancePay'");
        target.llytBalancePay = finder.castView(view, app.zalletix.R.id.llyt_balance_pay, "field 'llytBalancePay'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.ckb_other_pay, "field 'ckbOtherPay'");
        target.ckbOtherPay = finder.castView(view, app.zalletix.R.id.ckb_other_pay, "field 'ckbOtherPay'");
        // In the activity, tvOtherPayText carries the label for the third-party part of a payment.
        // It is also the tap target that switches between balance-only and third-party payment.
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_other_pay_text, "field 'tvOtherPayText' and method 'onViewClicked'");
        target.tvOtherPayText = finder.castView(view, app.zalletix.R.id.tv_other_pay_text, "field 'tvOtherPayText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_other_pay_amount, "field 'tvOtherPayAmount'");
        target.tvOtherPayAmount = finder.castView(view, app.zalletix.R.id.tv_other_pay_amount, "field 'tvOtherPayAmount'");
        // Each method's select icon is itself the tap target. The row layout bound next to it is
        // used only to show or hide that method.
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.iv_alipay_select, "field 'ivAlipaySelect' and method 'onViewClicked'");
        target.ivAlipaySelect = finder.castView(view, app.zalletix.R.id.iv_alipay_select, "field 'ivAlipaySelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.rlyt_alipay, "field 'rlytAlipay'");
        target.rlytAlipay = finder.castView(view, app.zalletix.R.id.rlyt_alipay, "field 'rlytAlipay'");
        // line5 is a plain View, so no cast is needed and the found view is stored as it is.
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.line5, "field 'line5'");
        target.line5 = view;
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.iv_wechatpay_select, "field 'ivWechatpaySelect' and method 'onViewClicked'");
        target.ivWechatpaySelect = finder.castView(view, app.zalletix.R.id.iv_wechatpay_select, "field 'ivWechatpaySelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.rlyt_pay_wechat, "field 'rlytPayWechat'");
        target.rlytPayWechat = finder.castView(view, app.zalletix.R.id.rlyt_pay_wechat, "field 'rlytPayWechat'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.iv_lakalapay_select, "field 'ivLakalapaySelect' and method 'onViewClicked'");
        target.ivLakalapaySelect = finder.castView(view, app.zalletix.R.id.iv_lakalapay_select, "field 'ivLakalapaySelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.rlyt_pay_lakala, "field 'rlytPayLakala'");
        target.rlytPayLakala = finder.castView(view, app.zalletix.R.id.rlyt_pay_lakala, "field 'rlytPayLakala'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.iv_onlinebankpay_select, "field 'ivOnlinebankpaySelect' and method 'onViewClicked'");
        target.ivOnlinebankpaySelect = finder.castView(view, app.zalletix.R.id.iv_onlinebankpay_select, "field 'ivOnlinebankpaySelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.rlyt_pay_onlinebank, "field 'rlytPayOnlinebank'");
        target.rlytPayOnlinebank = finder.castView(view, app.zalletix.R.id.rlyt_pay_onlinebank, "field 'rlytPayOnlinebank'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.iv_unionpay_select, "field 'ivUnionpaySelect' and method 'onViewClicked'");
        target.ivUnionpaySelect = finder.castView(view, app.zalletix.R.id.iv_unionpay_select, "field 'ivUnionpaySelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.rlyt_pay_unionpay, "field 'rlytPayUnionpay'");
        target.rlytPayUnionpay = finder.castView(view, app.zalletix.R.id.rlyt_pay_unionpay, "field 'rlytPayUnionpay'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.llyt_other_pay_select, "field 'llytOtherPaySelect'");
        target.llytOtherPaySelect = finder.castView(view, app.zalletix.R.id.llyt_other_pay_select, "field 'llytOtherPaySelect'");
        // Clicks on tvPay start the activity's pay flow. This debouncer works in addition to the
        // activity's own fast-click check for that button.
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = finder.castView(view, app.zalletix.R.id.tv_pay, "field 'tvPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // vipExplainTv is made clickable here as well. The activity only makes it visible when the
        // intent's isBlackVIP extra is true.
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.vip_explain_tv, "field 'vipExplainTv' and method 'onViewClicked'");
        target.vipExplainTv = finder.castView(view, app.zalletix.R.id.vip_explain_tv, "field 'vipExplainTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // svAnimScroll is kept so the activity can scroll to the bottom when the third-party
        // method list opens.
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.sv_anim_scroll, "field 'svAnimScroll'");
        target.svAnimScroll = finder.castView(view, app.zalletix.R.id.sv_anim_scroll, "field 'svAnimScroll'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.black_vip_top_iv, "field 'blackVipTopIv'");
        target.blackVipTopIv = finder.castView(view, app.zalletix.R.id.black_vip_top_iv, "field 'blackVipTopIv'");
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.open_shop_unable_balance_tv, "field 'openShopUnableBalanceTv'");
        target.openShopUnableBalanceTv = finder.castView(view, app.zalletix.R.id.open_shop_unable_balance_tv, "field 'openShopUnableBalanceTv'");
        // tv_switch_balance_pwd has no field in the activity. Only its click listener is set, so
        // the description mentions the method alone.
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_switch_balance_pwd, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_forget_balance_pwd works the same way: its clicks reach onViewClicked, but the view
        // itself is not kept.
        view = (View) finder.findRequiredView(source, app.zalletix.R.id.tv_forget_balance_pwd, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Sets every field that bind filled back to null, so the target no longer holds views from a
     * torn-down layout. The click listeners set in bind stay on those views. The two views bound
     * only for clicks have no field to clear.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.toolbarTitle = null;
        target.tvAmount = null;
        target.tvPayCountdown = null;
        target.llytAmount = null;
        target.tvPayCountdown2 = null;
        target.tvAmount2 = null;
        target.rlytPayFailure = null;
        target.tvCanUseDepositTips = null;
        target.ivCodSelect = null;
        target.tvPayMethod = null;
        target.rlytCod = null;
        target.ckbBalanceBox = null;
        target.tvBalancePay = null;
        target.tvBalanceAmount = null;
        target.tvBalancePay2 = null;
        target.ckbBalance = null;
        target.tvVerifyCodeRemark = null;
        target.etVerifyCode = null;
        target.btnSendVerifyCode = null;
        target.tvSwitchVeficationCode = null;
        target.rlytUseVerificationCode = null;
        target.etBalancePwd = null;
        target.rlytUseBalancePassword = null;
        target.rlytVerificationCode = null;
        target.llytBalancePay = null;
        target.ckbOtherPay = null;
        target.tvOtherPayText = null;
        target.tvOtherPayAmount = null;
        target.ivAlipaySelect = null;
        target.rlytAlipay = null;
        // line5 is cleared like the typed fields, even though bind stored it without a cast.
        target.line5 = null;
        target.ivWechatpaySelect = null;
        target.rlytPayWechat = null;
        target.ivLakalapaySelect = null;
        target.rlytPayLakala = null;
        target.ivOnlinebankpaySelect = null;
        target.rlytPayOnlinebank = null;
        target.ivUnionpaySelect = null;
        target.rlytPayUnionpay = null;
        target.llytOtherPaySelect = null;
        target.tvPay = null;
        target.vipExplainTv = null;
        target.svAnimScroll = null;
        target.blackVipTopIv = null;
        target.openShopUnableBalanceTv = null;
    }
}
