/*
 * Starts hidden and shows the number of evaluations with the newest one's content below it. It
 * stays hidden when the count is zero; the item id is stored along with the data.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.zalletix.a15932.model.javabean.productDetail.ProEvaluationInfoBean;

/**
 * How many evaluated the item, and the newest evaluation.
 */
public class ProDetailEvaluateInfoUI extends AppCompatTextView {
    private String itemId;

    public ProDetailEvaluateInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setEvaluateData(ProEvaluationInfoBean bean, String itemId) {
        this.itemId = itemId;
        // A zero count hides the view even when content is present; a count of 12 gives "商品评价(12)"
        // with the content on the next line.
        show(bean.getEvaluationNum() == 0 ? null : "商品评价(" + bean.getEvaluationNum() + ")\n" + bean.getContent());
    }

    private void show(CharSequence text) {
        setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
