package app.zalletix.a15932.view.settings;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The app's settings.
 */
public class SettingActivity extends PlainActivity {
}
