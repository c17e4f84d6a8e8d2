package app.zalletix.a15932.view.groupOn;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The group buys the customer is in.
 */
public class GroupOnListActivity extends PlainActivity {
}
