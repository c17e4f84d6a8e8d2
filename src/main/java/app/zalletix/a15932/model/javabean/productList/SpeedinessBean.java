package app.zalletix.a15932.model.javabean.productList;

import java.io.Serializable;

/**
 * The fast delivery of a store, with the area it delivers to.
 */
public class SpeedinessBean implements Serializable {
    /**
     * The delivery area's outline, "longitude,latitude;longitude,latitude;..."; empty when the
     * delivery has no area limit.
     */
    private String deliveryRange;

    public String getDeliveryRange() {
        return deliveryRange;
    }

    /**
     * The city delivery an item is shown for, handed on by the screen that opens it.
     */
    public static class CityDelivery implements Serializable {
        private String deliveryTypeName;

        public String getDeliveryTypeName() {
            return deliveryTypeName;
        }
    }
}
