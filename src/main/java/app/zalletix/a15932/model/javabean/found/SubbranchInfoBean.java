/*
 * Filled only through setters and Serializable, so it can be passed between screens; lat and lng
 * are kept as text, not numbers.
 */
package app.zalletix.a15932.model.javabean.found;

import java.io.Serializable;

/**
 * A store to show on the map.
 */
public class SubbranchInfoBean implements Serializable {
    private String storeName;
    private String address;
    private String lat;
    private String lng;

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
