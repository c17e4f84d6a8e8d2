package app.zalletix.model.javabean.pay;

/**
 * What an unpaid order asks: the payment, the customer's balance, what the balance leaves to pay, the pay deadline by the server's time.
 */
public class WaitPayInfoBean {
    private double payment;
    private double accountAmount;
    private double extraAmount;
    private String cashOnDeliveryTips;
    private String endPayTime;
    private String serverTime;
    private int isReOpenGroup;
    private String orderNo;

    public double getPayment() {
        return payment;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public double getExtraAmount() {
        return extraAmount;
    }

    public String getCashOnDeliveryTips() {
        return cashOnDeliveryTips;
    }

    public String getEndPayTime() {
        return endPayTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public int getIsReOpenGroup() {
        return isReOpenGroup;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
