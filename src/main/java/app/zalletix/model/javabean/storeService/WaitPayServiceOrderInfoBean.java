package app.zalletix.model.javabean.storeService;

import java.util.ArrayList;


/**
 * What an unpaid service order asks: the payment, the customer's balance, what the balance leaves to
 * pay, the pay deadline by the server's time, the ways of paying (1 WeChat, 2 Alipay) and the
 * balance settings.
 */
public class WaitPayServiceOrderInfoBean {
    private double payment;
    private double accountAmount;
    private double extraAmount;
    private String endPayTime;
    private String serverTime;
    private ArrayList<PayMethodBean> supportPayMethodList;
    private int isOpenAccountBalancePwdPay;
    private int enableAccountBalance;
    private boolean openNoPwdPay;

    public double getPayment() {
        return payment;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public double getExtraAmount() {
        return extraAmount;
    }

    public String getEndPayTime() {
        return endPayTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public ArrayList<PayMethodBean> getSupportPayMethodList() {
        return supportPayMethodList;
    }

    public int getIsOpenAccountBalancePwdPay() {
        return isOpenAccountBalancePwdPay;
    }

    public int getEnableAccountBalance() {
        return enableAccountBalance;
    }

    public boolean isOpenNoPwdPay() {
        return openNoPwdPay;
    }

    public static class PayMethodBean {
        private int payMethod;

        public int getPayMethod() {
            return payMethod;
        }
    }
}
