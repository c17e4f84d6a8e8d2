package app.zalletix.a15932.view.coupon;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The customer's coupons, of the type ("CouponType": 0 all, 1 cash, 3 discount, 4 gift, 5 welfare).
 */
public class NewCouponActivity extends PlainActivity {
}
