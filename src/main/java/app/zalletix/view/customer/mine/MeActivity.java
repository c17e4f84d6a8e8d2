package app.zalletix.view.customer.mine;

import android.os.Bundle;

import com.u1city.module.base.BaseActivity;

/**
 * The old member centre on a screen of its own.
 */
public class MeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commit();
        }
    }
}
