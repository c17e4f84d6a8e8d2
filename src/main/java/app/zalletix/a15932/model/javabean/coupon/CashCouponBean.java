package app.zalletix.a15932.model.javabean.coupon;

/**
 * A coupon that an item's order can take.
 */
public class CashCouponBean {
    private String couponId;
    private String couponName;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }
}
