package app.zalletix.a15932.view.customer;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The customs clearance details of an order ("OrderBean").
 */
public class CustomsClearanceMsgActivity extends PlainActivity {
}
