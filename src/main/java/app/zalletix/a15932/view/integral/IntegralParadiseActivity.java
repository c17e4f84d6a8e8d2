package app.zalletix.a15932.view.integral;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The customer's points and what they buy.
 */
public class IntegralParadiseActivity extends PlainActivity {
}
