/*
 * Shows the given tips text in a dialog with two buttons. Each button dismisses the dialog, then
 * calls onConfirm or onCancel on the listener; closing it any other way calls neither.
 */
package app.zalletix.view.customer;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

/**
 * Offers a new super member the gift of the card: taking it or leaving it closes the dialog.
 */
public class MeGetGiftDialog extends Dialog {

    public interface GiftDialogListener {
        void onConfirm();

        void onCancel();
    }

    public MeGetGiftDialog(Activity activity, String tips, final GiftDialogListener listener) {
        super(activity);
        setContentView(R.layout.dialog_me_get_gift);
        ((TextView) findViewById(R.id.me_get_gift_tips_tv)).setText(tips);
        findViewById(R.id.me_get_gift_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback leaves the dialog closed even if the listener
                // throws or opens another dialog.
                dismiss();
                listener.onConfirm();
            }
        });
        findViewById(R.id.me_get_gift_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
    }
}
