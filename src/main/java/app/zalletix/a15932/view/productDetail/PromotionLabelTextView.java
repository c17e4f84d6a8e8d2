/*
 * Builds a single promotion row in code: a small red-bordered label followed by grey content text,
 * both kept to one line and ending in an ellipsis. Callers fill it through setLabelText and
 * setContent, and setTvContentColor replaces the content's default grey.
 */
package app.zalletix.a15932.view.productDetail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;

import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.TextUtil;

/**
 * 商品促销的标签
 */

public class PromotionLabelTextView extends LinearLayout {
    private TextView tv_label,tv_content;
    public PromotionLabelTextView(Context context) {
        this(context,null);
    }

    /**
     * The int and boolean arguments are never read; this constructor calls super(context)
     * directly, so no attribute set or default style is applied.
     */
    public PromotionLabelTextView(Context context,int unusedInt,boolean unusedFlag) {
        super(context);
        init(context);
    }

    public PromotionLabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PromotionLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        tv_label = new TextView(context);
        // setTextSize with a bare number uses sp units, so the label is 9sp.
        tv_label.setTextSize(9);
        tv_label.setMaxLines(1);
        tv_label.setEllipsize(TextUtils.TruncateAt.END);
        tv_label.setBackgroundResource(R.drawable.bg_shape_stroke_fd6d6d);
        tv_label.setTextColor(Color.parseColor("#ff3722"));
        // 4dp of horizontal and 1dp of vertical padding, converted to pixels for this screen.
        tv_label.setPadding(DisplayUtil.dip2px(context,4),DisplayUtil.dip2px(context,1),DisplayUtil.dip2px(context,4),DisplayUtil.dip2px(context,1));
        addView(tv_label);
        // addView gave the label LinearLayout's default LayoutParams, so the cast holds, and the
        // margin is set afterwards and reapplied.
        LinearLayout.LayoutParams params = (LayoutParams) tv_label.getLayoutParams();
        params.rightMargin = DisplayUtil.dip2px(context,5);
        tv_label.setLayoutParams(params);

        tv_content = new TextView(context);
        // This padding is 10 raw pixels, unlike the other spacings, which go through DisplayUtil.dip2px.
        tv_content.setCompoundDrawablePadding(10);
        tv_content.setTextColor(Color.parseColor("#666666"));
        // The 10dp bottom padding spaces this row from whatever is laid out below it.
        tv_content.setPadding(0,0,0,DisplayUtil.dip2px(context, 10));
        tv_content.setTextSize(11);
        tv_content.setMaxLines(1);
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        addView(tv_content);
    }

    public void setLabelText(String s){
        TextUtil.setText(tv_label,s);
    }

    public void setContent(String s){
        TextUtil.setText(tv_content,s);
    }

    public void setTvContentColor(int color){
        tv_content.setTextColor(color);
    }
}
