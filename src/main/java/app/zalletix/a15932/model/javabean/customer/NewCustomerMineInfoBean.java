/*
 * Has no setters, so its fields are filled only by deserialising a reply, as AppCache.getMineInfo
 * does with the "Result" member of the cached reply. Screens then read them through the getters. A
 * field the reply leaves out keeps its Java default of false, 0 or null.
 */
package app.zalletix.a15932.model.javabean.customer;

/**
 * The member centre's figures of the signed-in customer: the member level and its points, balance,
 * coupons and cards, the orders in each state, the super VIP (SVIP) offer and gift, the customer's
 * guide and business, and the member code.
 */
public class NewCustomerMineInfoBean {
    /**
     * These switches are booleans, but isOpenWallet, isHasBuyCard, isShowGuideEntry and
     * isOpenSendPoint below are ints and come back as ints; this class never turns them into
     * booleans.
     */
    private boolean isOpenCustomerService;
    private String serviceNum;
    private boolean isOpenBusinessActivity;
    private String backgroundPicUrl;
    /**
     * Boolean getters keep the "Is" of the field name, as in getIsSVIP, getIsOpenSVIPSend and
     * getIsShowRenewSVIP, rather than the isX form that isOpenCustomerService uses.
     */
    private boolean isSVIP;
    private String svipOrderId;
    private String svipGiftTips;
    private String svipLabel;
    private boolean isOpenSVIPSend;
    private String sendCouponAmountTips;
    private String sendCouponAmount;
    private String svipName;
    private String svipPrivilegeLabel;
    private int currentVIPLevel;
    private String currentVIPLevelRemark;
    private String nickName;
    private String logo;
    private int unReadSystemMsg;
    private int isOpenWallet;
    /**
     * accountAmount is a double, unlike the card, coupon and point totals below, which are text.
     */
    private double accountAmount;
    private int isHasBuyCard;
    /**
     * cardNum, couponNum and pointNum are text, while the per-kind coupon counts from
     * cashCouponNum on are ints; nothing here checks those counts against couponNum.
     */
    private String cardNum;
    private String couponNum;
    private String pointNum;
    private int favorCount;
    private int downLoadPointNum;
    private int cashCouponNum;
    private int giftCouponNum;
    private int disCountCouponNum;
    private int welfareCouponNum;
    private boolean isShowRenewSVIP;
    private String renewSVIPPicUrl;
    /**
     * priceLabel, reduceMoneyLabel and reductMoney are all text, so this class does no arithmetic
     * on them.
     */
    private String priceLabel;
    private String reduceMoneyLabel;
    private String reductMoney;
    /**
     * The five order counts are ints and default to 0 when the reply leaves them out.
     */
    private int waitBuyerPayNum;
    private int waitSellerSendGoodsNum;
    private int waitBuyerConfirmGoodsNum;
    private int unEvaluationItemNum;
    private int returnGoodsNum;
    private int isShowGuideEntry;
    private String entryTips;
    private int isOpenSendPoint;
    /**
     * These mirror GuideBean's guide and business fields, but guiderId and storeId below are ints
     * here, while GuideBean keeps storeId as text.
     */
    private String guiderLogo;
    private String guiderNick;
    private String guiderBack;
    private String businessId;
    private String businessName;
    private String businessLogo;
    private int guiderId;
    private int storeId;
    private String qrCodeUrl;
    private String barCodeUrl;

    public boolean isOpenCustomerService() {
        return isOpenCustomerService;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public boolean isOpenBusinessActivity() {
        return isOpenBusinessActivity;
    }

    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    public boolean getIsSVIP() {
        return isSVIP;
    }

    public String getSvipOrderId() {
        return svipOrderId;
    }

    public String getSvipGiftTips() {
        return svipGiftTips;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public boolean getIsOpenSVIPSend() {
        return isOpenSVIPSend;
    }

    public String getSendCouponAmountTips() {
        return sendCouponAmountTips;
    }

    public String getSendCouponAmount() {
        return sendCouponAmount;
    }

    public String getSvipName() {
        return svipName;
    }

    public String getSvipPrivilegeLabel() {
        return svipPrivilegeLabel;
    }

    public int getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public String getCurrentVIPLevelRemark() {
        return currentVIPLevelRemark;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }

    public int getUnReadSystemMsg() {
        return unReadSystemMsg;
    }

    public int getIsOpenWallet() {
        return isOpenWallet;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public int getIsHasBuyCard() {
        return isHasBuyCard;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public String getPointNum() {
        return pointNum;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public int getDownLoadPointNum() {
        return downLoadPointNum;
    }

    public int getCashCouponNum() {
        return cashCouponNum;
    }

    public int getGiftCouponNum() {
        return giftCouponNum;
    }

    public int getDisCountCouponNum() {
        return disCountCouponNum;
    }

    public int getWelfareCouponNum() {
        return welfareCouponNum;
    }

    public boolean getIsShowRenewSVIP() {
        return isShowRenewSVIP;
    }

    public String getRenewSVIPPicUrl() {
        return renewSVIPPicUrl;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public String getReduceMoneyLabel() {
        return reduceMoneyLabel;
    }

    public String getReductMoney() {
        return reductMoney;
    }

    public int getWaitBuyerPayNum() {
        return waitBuyerPayNum;
    }

    public int getWaitSellerSendGoodsNum() {
        return waitSellerSendGoodsNum;
    }

    public int getWaitBuyerConfirmGoodsNum() {
        return waitBuyerConfirmGoodsNum;
    }

    public int getUnEvaluationItemNum() {
        return unEvaluationItemNum;
    }

    public int getReturnGoodsNum() {
        return returnGoodsNum;
    }

    public int getIsShowGuideEntry() {
        return isShowGuideEntry;
    }

    public String getEntryTips() {
        return entryTips;
    }

    public int getIsOpenSendPoint() {
        return isOpenSendPoint;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public int getGuiderId() {
        return guiderId;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getBarCodeUrl() {
        return barCodeUrl;
    }

    /**
     * Text form of the int id for callers that need a string. A guiderId missing from the reply is
     * 0 and becomes "0", not an empty string.
     */
    public String getGuiderIdStr() {
        return String.valueOf(guiderId);
    }

    /**
     * Same for storeId: 1203 becomes "1203".
     */
    public String getStoreIdStr() {
        return String.valueOf(storeId);
    }
}
