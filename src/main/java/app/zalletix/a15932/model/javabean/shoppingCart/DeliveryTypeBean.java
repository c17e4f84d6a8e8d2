package app.zalletix.a15932.model.javabean.shoppingCart;

import java.io.Serializable;
import java.util.List;

/**
 * The delivery of the customer's cart: the store, the address settings and the ways of delivery it
 * offers (deliveryTypeList, each a DeliveryTypeBean of its own with its business type: "1" express,
 * "2" city delivery, "3" store pickup, "4" next day; its cart type; whether the customer's address
 * can be served, deliveryStatus "0" no address, "1" yes, "2" out of range; and its amounts), with
 * the city delivery's area, deliveryRange "longitude,latitude;longitude,latitude;..." (empty: no
 * area limit).
 */
public class DeliveryTypeBean implements Serializable {
    private String storeId;
    private String isSetDefaultAddress;
    private String nextDayIsSetCustomerAddress;
    private String nextDayIsSetDefaultAddress;
    private String nextDayCustomerRegionCode;
    private String nextDayRegionCode;
    private List<DeliveryTypeBean> deliveryTypeList;
    private String deliveryBusinessType;
    private int deliveryTypeId;
    private String deliveryTypeName;
    private String cartType;
    private String deliveryStatus;
    private String nextDayStatus;
    private String addressId;
    private String address;
    private double maxFreeDeliveryAmount;
    private double minDeliveryAmount;
    private String deliveryRange;

    public String getStoreId() {
        return storeId;
    }

    public String getIsSetDefaultAddress() {
        return isSetDefaultAddress;
    }

    public String getNextDayIsSetCustomerAddress() {
        return nextDayIsSetCustomerAddress;
    }

    public String getNextDayIsSetDefaultAddress() {
        return nextDayIsSetDefaultAddress;
    }

    public String getNextDayCustomerRegionCode() {
        return nextDayCustomerRegionCode;
    }

    public String getNextDayRegionCode() {
        return nextDayRegionCode;
    }

    public List<DeliveryTypeBean> getDeliveryTypeList() {
        return deliveryTypeList;
    }

    public String getDeliveryBusinessType() {
        return deliveryBusinessType;
    }

    public int getDeliveryTypeId() {
        return deliveryTypeId;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public String getCartType() {
        return cartType;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getNextDayStatus() {
        return nextDayStatus;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddress() {
        return address;
    }

    public double getMaxFreeDeliveryAmount() {
        return maxFreeDeliveryAmount;
    }

    public double getMinDeliveryAmount() {
        return minDeliveryAmount;
    }

    public String getDeliveryRange() {
        return deliveryRange;
    }
}
