package app.zalletix.a15932.view;

import android.os.Bundle;
import android.widget.TextView;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15932.R;

/**
 * A screen whose own code is not here: it shows its title (its label in the manifest).
 */
public abstract class PlainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_title_tv)).setText(getTitle());
    }
}
