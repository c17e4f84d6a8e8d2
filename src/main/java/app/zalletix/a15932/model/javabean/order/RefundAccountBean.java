package app.zalletix.a15932.model.javabean.order;

import java.io.Serializable;

/**
 * Where an order's refund goes back to: the pay account (enableReturnBack) or the customer's own
 * account, which must be complete (accountNo).
 */
public class RefundAccountBean implements Serializable {
    private boolean isEnableReturnBack;
    private String accountNo;

    public boolean isEnableReturnBack() {
        return isEnableReturnBack;
    }

    public String getAccountNo() {
        return accountNo;
    }
}
