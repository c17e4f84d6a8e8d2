package app.zalletix.a15932.view.customer;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The customer's balance.
 */
public class MyWalletActivity extends PlainActivity {
}
