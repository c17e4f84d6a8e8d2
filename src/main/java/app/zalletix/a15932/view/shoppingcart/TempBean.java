/*
 * Holds the cart screen's edit flag and its delivery details in one object that the screen and its
 * adapter can share. CartListAdapter reads only the edit flag, which decides the rows' check
 * boxes, quantity controls and delete buttons; the delivery fields are written through setters.
 */
package app.zalletix.a15932.view.shoppingcart;

import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;

/**
 * The cart screen's state that its rows follow: edit mode and the delivery.
 */
public class TempBean {
    /**
     * False by default, so a new bean means the rows are out of edit mode: counts show, delete
     * buttons hide, and only buyable items can be selected.
     */
    private boolean editStatus;
    private DeliveryTypeBean deliveryTypeBean;
    private int deliveryTypePosition;
    private boolean hasAddressContains;
    private boolean hasChangeAddress;
    private boolean crossBorderBusiness;
    private double minDeliveryAmount;
    private double maxFreeDeliveryAmount;
    private String regionCode;

    public boolean isEditStatus() {
        return editStatus;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    public void setDeliveryTypeBean(DeliveryTypeBean deliveryTypeBean) {
        this.deliveryTypeBean = deliveryTypeBean;
    }

    public void setDeliveryTypePosition(int deliveryTypePosition) {
        this.deliveryTypePosition = deliveryTypePosition;
    }

    public void setHasAddressContains(boolean hasAddressContains) {
        this.hasAddressContains = hasAddressContains;
    }

    public void setHasChangeAddress(boolean hasChangeAddress) {
        this.hasChangeAddress = hasChangeAddress;
    }

    public void setCrossBorderBusiness(boolean crossBorderBusiness) {
        this.crossBorderBusiness = crossBorderBusiness;
    }

    public void setMinDeliveryAmount(double minDeliveryAmount) {
        this.minDeliveryAmount = minDeliveryAmount;
    }

    public void setMaxFreeDeliveryAmount(double maxFreeDeliveryAmount) {
        this.maxFreeDeliveryAmount = maxFreeDeliveryAmount;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
