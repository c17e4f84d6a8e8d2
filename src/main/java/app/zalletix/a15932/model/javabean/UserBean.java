/*
 * Holds one flat record of text properties named for a guider, its shop and store, a business, a
 * customer, icons, location and page switches, each with a plain getter and setter. Extending
 * LitePal's DataSupport lets LitePal map the fields to columns of a table for this class and gives
 * each object save, update, delete and query methods. Every value except the id is a String,
 * including the flag-like, size, coordinate and time fields, so nothing here parses, checks or
 * converts them. No accessor reads another field, and no state is derived or shared between
 * fields, so the fields can be set in any order.
 */
package app.zalletix.a15932.model.javabean;

import org.litepal.crud.DataSupport;

/**
 * The table LitePal builds for this class follows its field list. Adding, removing, renaming or
 * retyping a field changes the stored columns, not just this Java type.
 */
public class UserBean extends DataSupport {

    /**
     * LitePal treats a field named id as the row key it assigns when the object is saved. As an
     * int it reads 0 on a fresh object until LitePal fills it in.
     */
    private int id;
    /**
     * Each String field starts as null and stays null until a setter or a LitePal query fills it.
     * Callers must handle null for any property that was never sent or stored.
     */
    private String guiderLogo;
    private String businessName;
    private String guiderId;
    private String guiderMobile;
    private String storeId;
    private String guiderCode;
    private String guiderTopAppKey;
    private String businessLogo;
    private String businessId;
    private String guiderNick;
    private String customerServiceType;
    /**
     * The is-prefixed fields hold their on or off state as text, not boolean. A caller has to
     * compare the string content itself, and a null value is a third case it must cover.
     */
    private String isOpenGroupActivity;
    private String isOpenCustomerService;
    private String guiderShopId;
    private String guiderShopName;
    private String guiderShopLogo;
    private String isBusinessActive;
    private String isShowBondedIcon;
    private String isShowDirectMailIcon;
    private String storeName;
    private String html5Url;
    private String isOpenStoreSwitch;
    private String itemListShowType;
    private String guiderShopBack;
    /**
     * Both the accessor names and the LitePal column follow this exact field spelling. Renaming
     * the field changes which column it maps to.
     */
    private String bussinessInfo;
    private String bondedIconUrl;
    private String guiderShopNotice;
    private String promotionTagShowType;
    private String isGuiderActive;
    private String directMailIconUrl;
    private String isOpenNewItem;
    private String isSettingPassword;
    private String currentCity;
    private String guiderBack;
    private String isOpenBrandFilter;
    private String isOpenScanPurchase;
    private String contactType;
    private String isOpenBrand;
    private String businessCode;
    /**
     * Icon heights and widths are kept as text. Turning them into pixel numbers is left to the
     * caller, so a blank or non-numeric value only fails there.
     */
    private String directMailIconHeight;
    private String customerLogo;
    private String directMailIconWidth;
    private String isNewHome;
    private String customerId;
    /**
     * The register time is stored as whatever string was supplied. No date format is enforced, so
     * sorting or comparing it as text may not match time order.
     */
    private String registerTime;
    private String businessMobile;
    private String isExistIMAccount;
    /**
     * The refresh interval is text. For example, "5" converts with Integer.parseInt to 5, while
     * null or "5m" would throw NumberFormatException in the caller, not here.
     */
    private String homeRefreshMinutes;
    private String bondedIconWidth;
    private String bondedIconHeight;
    private String guiderStoreId;
    private String isCrossBorderBusiness;
    private String guiderAlias;
    private String storePhone;
    private String customerServiceNick;
    /**
     * Latitude and longitude are kept as strings, which keeps exactly the digits given. Any
     * numeric use means parsing first, and a null value must be checked before that.
     */
    private String currentLatitude;
    private String customerName;
    private String currentLongitude;
    //发现页show /hide
    private String isOpenFound;
    //发现页显示类型
    private String foundPageType;
    //发现页Title
    private String foundTitle;


    /**
     * This returns the LitePal-assigned key after a save or a query, and 0 on an object built by
     * hand and never stored.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGuiderShopLogo() {
        return guiderShopLogo;
    }

    /**
     * The setters assign the argument as given, with no trimming, null check or format check.
     * Whatever is passed here is what later reads and saves return.
     */
    public void setGuiderShopLogo(String guiderShopLogo) {
        this.guiderShopLogo = guiderShopLogo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getGuiderShopBack() {
        return guiderShopBack;
    }

    public void setGuiderShopBack(String guiderShopBack) {
        this.guiderShopBack = guiderShopBack;
    }

    public String getGuiderShopNotice() {
        return guiderShopNotice;
    }

    public void setGuiderShopNotice(String guiderShopNotice) {
        this.guiderShopNotice = guiderShopNotice;
    }

    public String getPromotionTagShowType() {
        return promotionTagShowType;
    }

    public void setPromotionTagShowType(String promotionTagShowType) {
        this.promotionTagShowType = promotionTagShowType;
    }

    public String getIsShowDirectMailIcon() {
        return isShowDirectMailIcon;
    }

    public void setIsShowDirectMailIcon(String isShowDirectMailIcon) {
        this.isShowDirectMailIcon = isShowDirectMailIcon;
    }

    public String getItemListShowType() {
        return itemListShowType;
    }

    public void setItemListShowType(String itemListShowType) {
        this.itemListShowType = itemListShowType;
    }

    public String getHtml5Url() {
        return html5Url;
    }

    public void setHtml5Url(String html5Url) {
        this.html5Url = html5Url;
    }

    public String getBondedIconHeight() {
        return bondedIconHeight;
    }

    public void setBondedIconHeight(String bondedIconHeight) {
        this.bondedIconHeight = bondedIconHeight;
    }

    /**
     * This returns the raw text of the password flag. No default is supplied, so an unset value
     * comes back as null.
     */
    public String getIsSettingPassword() {
        return isSettingPassword;
    }

    public void setIsSettingPassword(String isSettingPassword) {
        this.isSettingPassword = isSettingPassword;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getIsBusinessActive() {
        return isBusinessActive;
    }

    public void setIsBusinessActive(String isBusinessActive) {
        this.isBusinessActive = isBusinessActive;
    }

    /**
     * The IM account flag is returned as stored. Callers that branch on it must decide for
     * themselves how to treat null or an unexpected string.
     */
    public String getIsExistIMAccount() {
        return isExistIMAccount;
    }

    public void setIsExistIMAccount(String isExistIMAccount) {
        this.isExistIMAccount = isExistIMAccount;
    }

    public String getIsOpenGroupActivity() {
        return isOpenGroupActivity;
    }

    public void setIsOpenGroupActivity(String isOpenGroupActivity) {
        this.isOpenGroupActivity = isOpenGroupActivity;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getGuiderShopName() {
        return guiderShopName;
    }

    public void setGuiderShopName(String guiderShopName) {
        this.guiderShopName = guiderShopName;
    }

    public String getIsGuiderActive() {
        return isGuiderActive;
    }

    public void setIsGuiderActive(String isGuiderActive) {
        this.isGuiderActive = isGuiderActive;
    }

    public String getCustomerServiceNick() {
        return customerServiceNick;
    }

    public void setCustomerServiceNick(String customerServiceNick) {
        this.customerServiceNick = customerServiceNick;
    }

    /**
     * The height is returned as text, to be paired with getDirectMailIconWidth. Each value is
     * stored on its own, so one can be set while the other stays null.
     */
    public String getDirectMailIconHeight() {
        return directMailIconHeight;
    }

    public void setDirectMailIconHeight(String directMailIconHeight) {
        this.directMailIconHeight = directMailIconHeight;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    /**
     * This returns the stored key string unchanged. The class does not hide or encode it when it
     * is saved through LitePal.
     */
    public String getGuiderTopAppKey() {
        return guiderTopAppKey;
    }

    public void setGuiderTopAppKey(String guiderTopAppKey) {
        this.guiderTopAppKey = guiderTopAppKey;
    }

    public String getIsNewHome() {
        return isNewHome;
    }

    public void setIsNewHome(String isNewHome) {
        this.isNewHome = isNewHome;
    }

    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    public String getIsOpenBrand() {
        return isOpenBrand;
    }

    public void setIsOpenBrand(String isOpenBrand) {
        this.isOpenBrand = isOpenBrand;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderShopId() {
        return guiderShopId;
    }

    public void setGuiderShopId(String guiderShopId) {
        this.guiderShopId = guiderShopId;
    }

    public String getBondedIconUrl() {
        return bondedIconUrl;
    }

    public void setBondedIconUrl(String bondedIconUrl) {
        this.bondedIconUrl = bondedIconUrl;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getIsOpenCustomerService() {
        return isOpenCustomerService;
    }

    public void setIsOpenCustomerService(String isOpenCustomerService) {
        this.isOpenCustomerService = isOpenCustomerService;
    }

    public String getGuiderMobile() {
        return guiderMobile;
    }

    public void setGuiderMobile(String guiderMobile) {
        this.guiderMobile = guiderMobile;
    }

    public String getIsShowBondedIcon() {
        return isShowBondedIcon;
    }

    public void setIsShowBondedIcon(String isShowBondedIcon) {
        this.isShowBondedIcon = isShowBondedIcon;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getGuiderStoreId() {
        return guiderStoreId;
    }

    public void setGuiderStoreId(String guiderStoreId) {
        this.guiderStoreId = guiderStoreId;
    }

    public String getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(String currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public String getCustomerServiceType() {
        return customerServiceType;
    }

    public void setCustomerServiceType(String customerServiceType) {
        this.customerServiceType = customerServiceType;
    }

    /**
     * The width is text, to be paired with getBondedIconHeight. The class does not keep the two in
     * step.
     */
    public String getBondedIconWidth() {
        return bondedIconWidth;
    }

    public void setBondedIconWidth(String bondedIconWidth) {
        this.bondedIconWidth = bondedIconWidth;
    }

    public String getIsCrossBorderBusiness() {
        return isCrossBorderBusiness;
    }

    public void setIsCrossBorderBusiness(String isCrossBorderBusiness) {
        this.isCrossBorderBusiness = isCrossBorderBusiness;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    /**
     * The caller must convert this to a number before scheduling with it. Guarding null first
     * avoids an exception on an object whose interval was never set.
     */
    public String getHomeRefreshMinutes() {
        return homeRefreshMinutes;
    }

    public void setHomeRefreshMinutes(String homeRefreshMinutes) {
        this.homeRefreshMinutes = homeRefreshMinutes;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * The scan-purchase switch is plain text with no accepted set of values. The meaning of each
     * string is settled entirely by the code that reads it.
     */
    public String getIsOpenScanPurchase() {
        return isOpenScanPurchase;
    }

    public void setIsOpenScanPurchase(String isOpenScanPurchase) {
        this.isOpenScanPurchase = isOpenScanPurchase;
    }

    public String getDirectMailIconUrl() {
        return directMailIconUrl;
    }

    public void setDirectMailIconUrl(String directMailIconUrl) {
        this.directMailIconUrl = directMailIconUrl;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getIsOpenNewItem() {
        return isOpenNewItem;
    }

    public void setIsOpenNewItem(String isOpenNewItem) {
        this.isOpenNewItem = isOpenNewItem;
    }

    public String getBusinessMobile() {
        return businessMobile;
    }

    public void setBusinessMobile(String businessMobile) {
        this.businessMobile = businessMobile;
    }

    public String getIsOpenStoreSwitch() {
        return isOpenStoreSwitch;
    }

    public void setIsOpenStoreSwitch(String isOpenStoreSwitch) {
        this.isOpenStoreSwitch = isOpenStoreSwitch;
    }

    public String getDirectMailIconWidth() {
        return directMailIconWidth;
    }

    public void setDirectMailIconWidth(String directMailIconWidth) {
        this.directMailIconWidth = directMailIconWidth;
    }

    /**
     * The city is kept apart from the coordinate fields. Updating the latitude or longitude does
     * not touch it, and the reverse is also true.
     */
    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }

    public String getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public String getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(String currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public String getGuiderAlias() {
        return guiderAlias;
    }

    public void setGuiderAlias(String guiderAlias) {
        this.guiderAlias = guiderAlias;
    }

    public String getIsOpenBrandFilter() {
        return isOpenBrandFilter;
    }

    public void setIsOpenBrandFilter(String isOpenBrandFilter) {
        this.isOpenBrandFilter = isOpenBrandFilter;
    }

    /**
     * This getter reads the field with the same spelling as declared. Code that reads the business
     * info must use this exact method name.
     */
    public String getBussinessInfo() {
        return bussinessInfo;
    }

    public void setBussinessInfo(String bussinessInfo) {
        this.bussinessInfo = bussinessInfo;
    }

    /**
     * This returns the raw switch text. There is no fallback when it is null.
     */
    public String getIsOpenFound() {
        return isOpenFound;
    }

    public void setIsOpenFound(String isOpenFound) {
        this.isOpenFound = isOpenFound;
    }

    /**
     * This returns the display type exactly as stored. Any mapping from this text to a layout
     * happens in the caller.
     */
    public String getFoundPageType() {
        return foundPageType;
    }

    public void setFoundPageType(String foundPageType) {
        this.foundPageType = foundPageType;
    }

    public String getFoundTitle() {
        return foundTitle;
    }

    /**
     * Setting this, or any other field, changes only the object in memory. The stored row is
     * written only when save or update is called on the object through DataSupport.
     */
    public void setFoundTitle(String foundTitle) {
        this.foundTitle = foundTitle;
    }
}
