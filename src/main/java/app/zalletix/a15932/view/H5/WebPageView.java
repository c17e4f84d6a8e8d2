package app.zalletix.a15932.view.H5;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The app's web screen, for the page at EXTRA_URL.
 */
public class WebPageView extends PlainActivity {
    public static final String EXTRA_URL = "url";
}
