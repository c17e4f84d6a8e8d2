package app.zalletix.a15932.view.homepage;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The goods of a full-cut promotion ("fullReduceId") in a store ("storeId").
 */
public class ProFullCutActivity extends PlainActivity {
}
