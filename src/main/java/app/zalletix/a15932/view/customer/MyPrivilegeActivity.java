package app.zalletix.a15932.view.customer;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The customer's member level and its privileges.
 */
public class MyPrivilegeActivity extends PlainActivity {
}
