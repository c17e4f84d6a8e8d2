/*
 * Holds the item detail response as private fields with getters only, so this class's own API
 * never changes a value once it is filled. Flags such as isPreSale, isPromotion and
 * isShowPackageItem stay ints, and prices stay text. No field is initialised, so any field that is
 * never set is null, or 0 for numbers. Delivery types reuse the cart's DeliveryTypeBean, and open
 * groups use the nested ProDetailGroupBean.
 */
package app.zalletix.a15932.model.javabean.productDetail;

import java.io.Serializable;
import java.util.List;

import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;

/**
 * An item as its detail screen shows it: prices ("59" or a range "59~99"), stock, the business,
 * its ways of delivery, and its pre-sale (status 1 to come, 2 on, 3 over), promotion and group
 * buy (groupStauts 1 when the customer is in a group; groupList the open groups to join); times
 * are "yyyy-MM-dd HH:mm:ss".
 */
public class ProDetailBean implements Serializable {
    /**
     * Like the other int flags below, its getter returns it unchanged; nothing here turns it into
     * a boolean, so callers compare the number themselves.
     */
    private int hasLike;
    private String localItemId;
    private int itemType;
    private String title;
    private String picUrl;
    /**
     * Picture paths as an array; getPicsPathList returns this array itself, so writing into the
     * result changes the bean.
     */
    private String[] picsPathList;
    /**
     * Text, not a number, because it can be a range such as "59~99"; Double.parseDouble on that
     * throws NumberFormatException, so split on "~" first and read "59" and "99" separately.
     */
    private String price;
    private String memberPrice;
    private String marketPrice;
    private String memberPriceLabel;
    private String levelName;
    /**
     * Stock as an int; an unset value reads 0, the same as no stock.
     */
    private int storeCount;
    private int saleNum;
    private int businessId;
    private String businessName;
    private String businessMobile;
    private String storeName;
    /**
     * Its elements must be Serializable for this bean's own serialization to succeed;
     * DeliveryTypeBean is Serializable, so a ProDetailBean with delivery types can be written as a
     * whole.
     */
    private List<DeliveryTypeBean> deliveryTypeList;
    private int isPreSale;
    private int preSaleStatus;
    private String preSaleStartTime;
    private String preSaleEndTime;
    /**
     * Given in the same text format as the pre-sale, promotion and group times, so one date
     * pattern parses all of them.
     */
    private String serverTime;
    private int isPromotion;
    private int isShowPromotionTime;
    private int isPromotionPage;
    private int promotionId;
    private String promotionEndTime;
    private String groupActivityId;
    private String groupPrice;
    /**
     * Kept as text even though it names a number, so parse it before comparing or counting.
     */
    private String groupNum;
    private String groupTips;
    private String groupEndTime;
    /**
     * Spelled groupStauts as it stands, and its getter carries the same spelling, so renaming one
     * without the other breaks callers.
     */
    private int groupStauts;
    private String groupDetailId;
    private int surplusNum;
    private List<ProDetailGroupBean> groupList;
    private int isShowPackageItem;
    private int brandId;
    private String brandName;
    private String brandLogo;
    private int brandItemNum;
    private int isShowSupplierZone;
    private String supplierId;
    private String supplierName;

    public int getHasLike() {
        return hasLike;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String[] getPicsPathList() {
        return picsPathList;
    }

    public String getPrice() {
        return price;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getMemberPriceLabel() {
        return memberPriceLabel;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessMobile() {
        return businessMobile;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<DeliveryTypeBean> getDeliveryTypeList() {
        return deliveryTypeList;
    }

    public int getIsPreSale() {
        return isPreSale;
    }

    public int getPreSaleStatus() {
        return preSaleStatus;
    }

    public String getPreSaleStartTime() {
        return preSaleStartTime;
    }

    public String getPreSaleEndTime() {
        return preSaleEndTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public int getIsShowPromotionTime() {
        return isShowPromotionTime;
    }

    public int getIsPromotionPage() {
        return isPromotionPage;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public String getPromotionEndTime() {
        return promotionEndTime;
    }

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getGroupTips() {
        return groupTips;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public int getGroupStauts() {
        return groupStauts;
    }

    public String getGroupDetailId() {
        return groupDetailId;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ProDetailGroupBean> getGroupList() {
        return groupList;
    }

    public int getIsShowPackageItem() {
        return isShowPackageItem;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public int getBrandItemNum() {
        return brandItemNum;
    }

    public int getIsShowSupplierZone() {
        return isShowSupplierZone;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    /**
     * An open group that the customer can join.
     */
    public static class ProDetailGroupBean implements Serializable {
        private String groupHeadDetailId;
        private String groupId;
        private String headName;

        public String getGroupHeadDetailId() {
            return groupHeadDetailId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getHeadName() {
            return headName;
        }
    }
}
