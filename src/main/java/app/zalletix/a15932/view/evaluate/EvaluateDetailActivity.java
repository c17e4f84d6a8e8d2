package app.zalletix.a15932.view.evaluate;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The evaluation of an order's goods ("orderEvaluate").
 */
public class EvaluateDetailActivity extends PlainActivity {
}
