package app.zalletix.a15932.view.storeService;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The services the customer booked.
 */
public class MyServiceActivity extends PlainActivity {
}
