/*
 * Builds one ProLabelView per label entry and reports each tap with the view and its position
 * among the children. cleanAll empties the row and addAll appends to it, so calling addAll without
 * cleanAll grows the row.
 */
package app.zalletix.a15932.view.productDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import app.zalletix.a15932.view.productDetail.widget.ProLabelView;

/**
 * A row of labels (each its icon at key 0 and name at key 1); a tap on one tells the listener.
 */
public class MultiLineTextView extends LinearLayout {
    private OnCheckedChangedListener listener;

    public interface OnCheckedChangedListener {
        void onItemChecked(ProLabelView view, int position);
    }

    public MultiLineTextView(Context context) {
        // Delegates with null attributes, for building the view in code.
        this(context, null);
    }

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    public void cleanAll() {
        removeAllViews();
    }

    public void addAll(List<SparseArray> labels) {
        for (SparseArray label : labels) {
            // Only the value at key 1 is used; String.valueOf turns a missing entry into "null".
            final ProLabelView view = new ProLabelView(getContext(), String.valueOf(label.get(1)));
            // A right padding of 24 pixels spaces the labels apart.
            view.setPadding(0, 0, 24, 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at tap time with indexOfChild, so it stays right if
                        // earlier children are removed.
                        listener.onItemChecked(view, indexOfChild(view));
                    }
                }
            });
            addView(view);
        }
    }
}
