package app.zalletix.a15932.view.order.refundAction;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The choice of an order's goods to return ("order_id").
 */
public class RefundGoodsSelectionActivity extends PlainActivity {
}
