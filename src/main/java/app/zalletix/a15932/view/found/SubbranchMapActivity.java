package app.zalletix.a15932.view.found;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The map of a store ("detail_subbranch_info").
 */
public class SubbranchMapActivity extends PlainActivity {
}
