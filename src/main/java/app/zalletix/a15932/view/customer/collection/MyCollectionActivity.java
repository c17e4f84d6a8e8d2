package app.zalletix.a15932.view.customer.collection;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The goods and services the customer collected.
 */
public class MyCollectionActivity extends PlainActivity {
}
