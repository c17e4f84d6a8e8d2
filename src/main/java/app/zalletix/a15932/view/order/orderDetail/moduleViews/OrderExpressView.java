/*
 * Inflates its layout into itself and fills two lines from an order. A store pickup shows the
 * fixed pickup caption and the store name; any other order shows the receiver's name and mobile
 * and an address joined from province, city, region and detail. The mixed-payment failure banner
 * is driven separately, its text and visibility set by two calls the caller makes as needed.
 */
package app.zalletix.a15932.view.order.orderDetail.moduleViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.order.OrderBean;

/**
 * Where the order goes: the receiver and the address (or the pickup store), and the banner of a
 * mixed payment that failed.
 */
public class OrderExpressView extends LinearLayout {
    private final TextView receiverTv;
    private final TextView addressTv;
    private final TextView mixPayFailedTv;

    public OrderExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views, so the final fields below can
        // be found.
        inflate(context, R.layout.view_order_detail_express, this);
        receiverTv = (TextView) findViewById(R.id.express_receiver_tv);
        addressTv = (TextView) findViewById(R.id.express_address_tv);
        mixPayFailedTv = (TextView) findViewById(R.id.express_mix_pay_failed_tv);
    }

    public void setData(OrderBean bean) {
        if (bean.isStorePicked()) {
            receiverTv.setText("门店自提");
            addressTv.setText(bean.getStoreName());
        } else {
            receiverTv.setText("收货人：" + bean.getReceiverName() + "  " + bean.getReceiverMobile());
            // The parts are concatenated with no separators, and a null part shows as "null".
            addressTv.setText("收货地址：" + bean.getProvinceName() + bean.getCityName() + bean.getRegionName() + bean.getDetailAdress());
        }
    }

    public void showMixPayFailed(boolean show) {
        // GONE rather than INVISIBLE, so a hidden banner takes no space.
        mixPayFailedTv.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMixPayFailedText(String text) {
        mixPayFailedTv.setText(text);
    }
}
