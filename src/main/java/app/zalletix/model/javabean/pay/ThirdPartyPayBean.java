package app.zalletix.model.javabean.pay;

/**
 * A payment for a third-party payment service: its channel, trade number, amount and the shop's
 * notify URL.
 */
public class ThirdPartyPayBean {
    private String channel;
    private String tradeNo;
    private String amount;
    private String notifyUrl;

    public String getChannel() {
        return channel;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
