package app.zalletix.a15932.model.javabean.shoppingCart;

import java.io.Serializable;

/**
 * A way of delivery the business offers, with the area it delivers to.
 */
public class DeliveryTypeBean implements Serializable {
    /**
     * The delivery area's outline, "longitude,latitude;longitude,latitude;..."; empty when the
     * delivery has no area limit.
     */
    private String deliveryRange;

    public String getDeliveryRange() {
        return deliveryRange;
    }
}
