package app.zalletix.a15932.view.shoppingcart;

import android.os.Bundle;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15932.R;

/**
 * The cart on a screen of its own; the cart reads this screen's extras.
 */
public class ShoppingCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.shopping_cart_container, new ShoppingCartFragment()).commit();
        }
    }
}
