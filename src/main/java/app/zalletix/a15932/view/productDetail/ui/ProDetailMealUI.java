/*
 * Starts hidden and shows the package count with one package's title. The count comes from
 * setTotalPackNum, which must run before setData.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.zalletix.a15932.model.javabean.productDetail.ProDetailPackageInfoBean;

/**
 * The packages the item is sold in.
 */
public class ProDetailMealUI extends AppCompatTextView {
    private int totalPackNum;

    public ProDetailMealUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setTotalPackNum(int totalPackNum) {
        this.totalPackNum = totalPackNum;
    }

    public void setData(ProDetailPackageInfoBean data, int itemId) {
        // A zero count hides the view without reading data; with 2 packages the text reads
        // "优惠套餐(2)：" followed by the title.
        show(totalPackNum == 0 ? null : "优惠套餐(" + totalPackNum + ")：" + data.getPackageTitle());
    }

    private void show(CharSequence text) {
        setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
