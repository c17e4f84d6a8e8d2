/*
 * Carries both the input and the result of the place search screen in one Serializable object, so
 * it can go there and back in Intent extras. The caller fills in the delivery area, the
 * coordinates being edited, the current city and whether the search keeps to it. The search screen
 * fills in the chosen place's address, coordinates, province, and city and region codes.
 */
package app.zalletix.model.javabean.found;

import java.io.Serializable;
import java.util.List;

import app.zalletix.a15932.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;

/**
 * What the place search screen is given (where the editing started, the city, the delivery area)
 * and what it returns: the chosen place with its address, coordinates and region.
 */
public class MapInfoBean implements Serializable {
    /**
     * The delivery area as text, taken from a delivery type or a speediness bean by the setLatLngs
     * overloads.
     */
    private String deliveryRange;
    /**
     * The A-point area as a list of points, set apart from deliveryRange.
     */
    private List<APointLatLng> aPointLatLngs;
    /**
     * Where the editing started, apart from latitude and longitude below, which hold the chosen
     * place; setting one pair never changes the other.
     */
    private double editingLatitude;
    private double editingLongitude;
    private String currentCity;
    private boolean currentCityOnly;
    private String selectedRegionName;
    private String locationAddress;
    private String locationDetailAddress;
    private double latitude;
    private double longitude;
    private String cityCode;
    private String province;
    private String provinceCode;
    private String regionCode;

    /**
     * A point of the A-point area that the home address switch delivers to.
     */
    public static class APointLatLng implements Serializable {
        private double latitude;
        private double longitude;
    }

    /**
     * Despite the name, stores only the delivery range text; a null delivery type clears any range
     * set before.
     */
    public void setLatLngs(DeliveryTypeBean deliveryType) {
        deliveryRange = deliveryType == null ? null : deliveryType.getDeliveryRange();
    }

    /**
     * The same for a speediness bean; whichever overload runs last wins, as both write
     * deliveryRange.
     */
    public void setLatLngs(SpeedinessBean speediness) {
        deliveryRange = speediness == null ? null : speediness.getDeliveryRange();
    }

    public void setaPointLatLngs(List<APointLatLng> aPointLatLngs) {
        this.aPointLatLngs = aPointLatLngs;
    }

    public void setEditingLatitude(double editingLatitude) {
        this.editingLatitude = editingLatitude;
    }

    public void setEditingLongitude(double editingLongitude) {
        this.editingLongitude = editingLongitude;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    /**
     * Whether the search keeps to the current city.
     */
    public void setCurrentCity(boolean currentCityOnly) {
        // Overloads setCurrentCity(String): a boolean argument sets the city-only flag and a
        // String sets the city name, so the two never overwrite each other.
        this.currentCityOnly = currentCityOnly;
    }

    public boolean isCurrentCityOnly() {
        return currentCityOnly;
    }

    public String getSelectedRegionName() {
        return selectedRegionName;
    }

    public void setSelectedRegionName(String selectedRegionName) {
        this.selectedRegionName = selectedRegionName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLocationDetailAddress() {
        return locationDetailAddress;
    }

    public void setLocationDetailAddress(String locationDetailAddress) {
        this.locationDetailAddress = locationDetailAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
