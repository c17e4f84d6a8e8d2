package app.zalletix.a15932.sdk.pay;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.model.javabean.order.OrderBean;

/**
 * The way into paying an order: its pay screen.
 */
public class PayFactory {

    public static void pay(BaseActivity activity, OrderBean order) {
        OrderNavigator.toPay(activity, order);
    }
}
