package app.zalletix.a15932.view.order.refundOrder;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The customer's refunds.
 */
public class RefundListActivity extends PlainActivity {
}
