package app.zalletix.model.javabean;

/**
 * An item in a goods list: its prices (or a label in place of them), whether it is on sale (status
 * 0; 1 delisted, 2 sold out) or on pre-sale, its trade type (1 domestic, 2 imported) and
 * discount.
 */
public class GoodsBean {
    private String localItemId;
    private int storeId;
    private String title;
    private String picUrl;
    private double price;
    private double memberPrice;
    private String memberPriceLabel;
    private int itemStatus;
    private int isPreSale;
    private int itemTradeType;
    private String discount;
    private String reducePriceLabel;

    public String getLocalItemId() {
        return localItemId;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPrice() {
        return price;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public String getMemberPriceLabel() {
        return memberPriceLabel;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public int getIsPreSale() {
        return isPreSale;
    }

    public int getItemTradeType() {
        return itemTradeType;
    }

    public String getDiscount() {
        return discount;
    }

    public String getReducePriceLabel() {
        return reducePriceLabel;
    }
}
