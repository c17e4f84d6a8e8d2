/*
 * Lists label explanations as plain text rows in a LinearLayout and rebuilds them on each
 * setTipsData. The dialog closes from its own close button.
 */
package app.zalletix.a15932.view.productDetail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.productDetail.ItemServiceTipsBean;

/**
 * What each label stands for: its title and summary.
 */
public class CommodityDescriptionDialog extends Dialog {
    private final LinearLayout tipsLayout;

    public CommodityDescriptionDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_commodity_description);
        tipsLayout = (LinearLayout) findViewById(R.id.commodity_tips_ll);
        findViewById(R.id.commodity_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTipsData(List<ItemServiceTipsBean> tips) {
        // Removing the old rows first lets the dialog be reused without duplicating tips.
        tipsLayout.removeAllViews();
        // An empty list leaves the layout empty; the list itself must not be null.
        for (ItemServiceTipsBean tip : tips) {
            TextView text = new TextView(getContext());
            // Title and summary share one TextView on two lines; the padding is in pixels, 8 above
            // and 8 below.
            text.setText(tip.getTitle() + "\n" + tip.getSummary());
            text.setPadding(0, 8, 0, 8);
            tipsLayout.addView(text);
        }
    }
}
