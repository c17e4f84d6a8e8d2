/*
 * Hosts one home page fragment that fills the content area, built from the template id in the
 * launching intent.
 */
package app.zalletix.a15932.view.homepage;

import android.os.Bundle;

import com.u1city.module.base.BaseActivity;

import app.zalletix.view.homepage.newmain.multpage.MultHomePageFragment;

/**
 * A home page template ("templateId") on a screen of its own.
 */
public class TemplateActivity extends BaseActivity {
    public static final String EXTRA_TEMPLATE_ID = "templateId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment already added, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            // A missing extra passes null to newInstance.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MultHomePageFragment.newInstance(getIntent().getStringExtra(EXTRA_TEMPLATE_ID))).commit();
        }
    }
}
