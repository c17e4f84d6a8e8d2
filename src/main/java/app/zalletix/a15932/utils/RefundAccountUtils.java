package app.zalletix.a15932.utils;

import android.text.TextUtils;

import app.zalletix.a15932.model.javabean.order.RefundAccountBean;

/**
 * Where an order's refund can go.
 */
public class RefundAccountUtils {

    /**
     * A refund that can't go back to the pay account needs the customer's own account.
     */
    public static boolean needImproveAccount(RefundAccountBean account) {
        return !account.isEnableReturnBack() && TextUtils.isEmpty(account.getAccountNo());
    }
}
