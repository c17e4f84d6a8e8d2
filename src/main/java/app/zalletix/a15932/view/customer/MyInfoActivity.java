package app.zalletix.a15932.view.customer;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The customer's own details.
 */
public class MyInfoActivity extends PlainActivity {
}
