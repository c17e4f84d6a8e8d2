/*
 * Shows a confirm-receipt dialog for one order and, when its positive button is tapped, passes
 * that order's tid to the registered listener. One AlertDialog is built in the constructor and
 * reused, and each showConfirmDialog call resets its content and click handlers.
 */
package app.zalletix.a15932.view.order.orderDetail;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.order.OrderBean;

public class OrderConfirmReceiveShower implements View.OnClickListener {

    private AlertDialog dialog;

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    private OnConfirmListener confirmListener;

    public OrderConfirmReceiveShower(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void showConfirmDialog(OrderBean orderBean) {
        if (orderBean == null) {
            return;
        }
        // The window content is set after show(), since showing the dialog installs its default
        // content, which would otherwise replace this layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_receive);
        Button positiveBtn = (Button) window.findViewById(R.id.positive_btn);
        // The tid rides on the button as its tag, so onClick can read it back without keeping the
        // order.
        positiveBtn.setTag(orderBean.getTid());
        positiveBtn.setOnClickListener(this);
        Button negativeBtn = (Button) window.findViewById(R.id.negative_btn);
        negativeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses the dialog first; only the positive one notifies, and nothing is
        // sent when no listener was set.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.positive_btn:
                if (confirmListener != null) {
                    confirmListener.onConfirm((String) v.getTag());
                }
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String tid);
    }
}
