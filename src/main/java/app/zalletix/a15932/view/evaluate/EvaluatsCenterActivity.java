package app.zalletix.a15932.view.evaluate;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The customer's goods waiting for an evaluation.
 */
public class EvaluatsCenterActivity extends PlainActivity {
}
