/*
 * Holds one delivery address of the customer: the receiver, the province, city and region as names
 * and codes, the detailed and located text, and an identity name, card number and two card
 * pictures. Being Serializable, the whole object can travel in an Intent extra between screens.
 * Flags are kept as the server sends them: isDefault and inRange as text, isCrossBorderBusiness as
 * an int.
 */
package app.zalletix.model.javabean.customer;

import com.u1city.androidframe.common.number.NumberUtil;

import java.io.Serializable;

/**
 * A delivery address of the customer, as the server keeps it.
 */
public class AddressBean implements Serializable {
    private String deliveryId;
    private String receiverName;
    private String receiverMobile;
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String regionName;
    private String regionCode;
    private String detailAdress;
    /**
     * Kept as text, not a boolean, like inRange.
     */
    private String isDefault;
    private String locationAdress;
    /**
     * These four identity fields, like inRange and isCrossBorderBusiness, have getters only, so
     * this class gives no way to change them once the object is filled.
     */
    private String realName;
    private String cardNo;
    private String cardPositivePic;
    private String cardNativePic;
    /**
     * "1" when the address lies in the delivery's area.
     */
    private String inRange;
    private int isCrossBorderBusiness;
    /**
     * Kept as text, as the server's values are; the setters take text and the getters below turn
     * it into numbers.
     */
    private String latitude;
    private String longitude;

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getDetailAdress() {
        return detailAdress;
    }

    public void setDetailAdress(String detailAdress) {
        this.detailAdress = detailAdress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getLocationAdress() {
        return locationAdress;
    }

    public void setLocationAdress(String locationAdress) {
        this.locationAdress = locationAdress;
    }

    public String getRealName() {
        return realName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardPositivePic() {
        return cardPositivePic;
    }

    public String getCardNativePic() {
        return cardNativePic;
    }

    public String getInRange() {
        return inRange;
    }

    public int getIsCrossBorderBusiness() {
        return isCrossBorderBusiness;
    }

    /**
     * Takes the text unchecked; it is only turned into a number when read.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * The coordinates are kept as the text they are set with; 0 when there are none.
     */
    public double getLatitude() {
        // Parses on every read rather than storing a double, so a latitude set as "31.5" reads
        // 31.5, and a later set changes the next read.
        return NumberUtil.parseDouble(latitude);
    }

    public double getLongitude() {
        return NumberUtil.parseDouble(longitude);
    }
}
