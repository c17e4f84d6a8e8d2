package app.zalletix.view.distribution.shopkeeperhome;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The home page of a customer who is a guide too.
 */
public class ShopKeeperHomeActivity extends PlainActivity {
}
