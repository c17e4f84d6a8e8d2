package app.zalletix.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.u1city.module.base.BaseActivity;

import app.zalletix.R;
import app.zalletix.a15932.center.CartHelper;
import app.zalletix.a15932.center.OrderNavigator;

/**
 * The cart button over a list, with the count of the cart on its badge; a tap opens the cart.
 */
public class ShoppingCarView extends FrameLayout {
    private final TextView numText;

    public ShoppingCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_shopping_car, this, true);
        numText = (TextView) findViewById(R.id.shopping_car_num_tv);
    }

    /**
     * Opens the cart on a tap, and asks the cart's count (which comes back as a ShopCartEvent).
     */
    public void setup(final Activity activity) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderNavigator.openCart((BaseActivity) activity);
            }
        });
        CartHelper.getInstance().refreshCartCount();
    }

    /**
     * The badge shows the count, and hides for none.
     */
    public void setCarNumText(String text) {
        numText.setText(text);
        numText.setVisibility(text == null || text.isEmpty() || "0".equals(text) ? GONE : VISIBLE);
    }
}
