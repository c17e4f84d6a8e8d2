/*
 * Shows a popup just below the given anchor view, holding the text about earning points by
 * sharing.
 */
package app.zalletix.a15932.view.customView;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a15932.R;

/**
 * A tip under the share button that sharing earns points.
 */
public class ShareIntegralTipsPopup {

    public void showTips(View anchor) {
        // Each call builds a fresh TextView and PopupWindow, sized to wrap the text.
        TextView tips = new TextView(anchor.getContext());
        tips.setText(R.string.share_integral_tips);
        PopupWindow popup = new PopupWindow(tips, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        // showAsDropDown places the popup's top-left corner at the anchor's bottom-left corner.
        popup.showAsDropDown(anchor);
    }
}
