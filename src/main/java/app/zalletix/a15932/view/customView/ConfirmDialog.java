/*
 * A Dialog built on the dialog_confirm layout, with its window width fixed at construction and a
 * height that wraps the content. It exposes its four text views (top title, title, left and right
 * buttons) for callers to fill, and the button setters only attach click listeners. Nothing here
 * dismisses the dialog, so a listener that should close it must call dismiss itself.
 */
package app.zalletix.a15932.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15932.R;

/**
 * A question with two buttons (cancel on the left, confirm on the right), of the given width.
 */
public class ConfirmDialog extends Dialog {
    private final TextView topTitleView;
    private final TextView titleView;
    private final TextView leftButton;
    private final TextView rightButton;

    public ConfirmDialog(Context context) {
        // The default width is five sixths of the screen width in pixels. The multiplication comes
        // first, so 1080 gives 5400 and then 900.
        this(context, context.getResources().getDisplayMetrics().widthPixels * 5 / 6);
    }

    public ConfirmDialog(Context context, int width) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        // setLayout comes after setContentView so the window takes this size, with WRAP_CONTENT
        // letting the height follow the layout.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        topTitleView = (TextView) findViewById(R.id.confirm_dialog_top_title_tv);
        titleView = (TextView) findViewById(R.id.confirm_dialog_title_tv);
        leftButton = (TextView) findViewById(R.id.confirm_dialog_left_tv);
        rightButton = (TextView) findViewById(R.id.confirm_dialog_right_tv);
    }

    /**
     * A heading above the question, hidden until shown.
     */
    public TextView getTopTittle() {
        return topTitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
