/*
 * Holds the business's pay settings as parsed data. Most switches arrive as strings and are read
 * through boolean getters that are true only for exactly "1", so null, "0" or any other value
 * reads as off. The numeric and text settings are handed out as they are. The one setter lets a
 * caller change WeChat pay after parsing, and every later isEnableWechatpay call sees that change.
 */
package app.zalletix.model.javabean.pay;

/**
 * The ways of paying that the business enables ("1" on), and its balance pay settings.
 */
public class BusinessPayMethodBean {
    private int businessAppType;
    private int businessAccountType;
    private int isCanUseDeposit;
    private String canUseDepositTips;
    private String enableDepositGuyGiftPacksTips;
    private String enableAlipay;
    private String enableWechatpay;
    private String enableLakalaPay;
    private String enableOnlineBankPay;
    private String enableUnionPay;
    private String enableCashOnDelivery;
    private String enableAccountBalance;
    private String openAccountBalancePwdPay;
    private String openNoPwdPay;
    /**
     * Read two ways: isEnableDepositGuyGiftPacks gives the "1" test, and
     * getIsEnableDepositGuyGiftPacks gives the raw string.
     */
    private String isEnableDepositGuyGiftPacks;

    public int getBusinessAppType() {
        return businessAppType;
    }

    public int getBusinessAccountType() {
        return businessAccountType;
    }

    public int getIsCanUseDeposit() {
        return isCanUseDeposit;
    }

    public String getCanUseDepositTips() {
        return canUseDepositTips;
    }

    public String getEnableDepositGuyGiftPacksTips() {
        return enableDepositGuyGiftPacksTips;
    }

    public boolean isEnableAlipay() {
        // The constant comes first, so a missing field (null) gives false instead of throwing.
        return "1".equals(enableAlipay);
    }

    public boolean isEnableWechatpay() {
        return "1".equals(enableWechatpay);
    }

    public boolean isEnableLakalaPay() {
        return "1".equals(enableLakalaPay);
    }

    public boolean isEnableOnlineBankPay() {
        return "1".equals(enableOnlineBankPay);
    }

    public boolean isEnableUnionPay() {
        return "1".equals(enableUnionPay);
    }

    public boolean isEnableCashOnDelivery() {
        return "1".equals(enableCashOnDelivery);
    }

    public boolean isEnableAccountBalance() {
        return "1".equals(enableAccountBalance);
    }

    public boolean isOpenAccountBalancePwdPay() {
        return "1".equals(openAccountBalancePwdPay);
    }

    public boolean isOpenNoPwdPay() {
        return "1".equals(openNoPwdPay);
    }

    public boolean isEnableDepositGuyGiftPacks() {
        return "1".equals(isEnableDepositGuyGiftPacks);
    }

    public String getIsEnableDepositGuyGiftPacks() {
        return isEnableDepositGuyGiftPacks;
    }

    /**
     * Takes the same string form as the parsed field, so pass "1" to enable; any other value makes
     * isEnableWechatpay false.
     */
    public void setEnableWechatpay(String enableWechatpay) {
        this.enableWechatpay = enableWechatpay;
    }
}
