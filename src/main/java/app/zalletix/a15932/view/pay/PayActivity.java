package app.zalletix.a15932.view.pay;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The payment of an order ("model_order").
 */
public class PayActivity extends PlainActivity {
}
