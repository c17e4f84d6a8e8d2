package app.zalletix.view.guiderTalking;

import app.zalletix.a15932.view.PlainActivity;

/**
 * A dynamic of the guide ("dynamicId").
 */
public class DynamicDetailActivity extends PlainActivity {
}
