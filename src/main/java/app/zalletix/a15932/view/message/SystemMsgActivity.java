package app.zalletix.a15932.view.message;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The business's messages to the customer.
 */
public class SystemMsgActivity extends PlainActivity {
}
