package app.zalletix.view.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.utils.AppSwitch;

/**
 * The member card (the customer's name and card number) for the store to read; it closes when its
 * page goes.
 */
public class MemberCardDialog {
    private static final MemberCardDialog INSTANCE = new MemberCardDialog();
    private Dialog dialog;

    public static MemberCardDialog getInstance() {
        return INSTANCE;
    }

    /**
     * The page that shows the card is gone (false): the card is closed.
     */
    public void setActive(boolean active) {
        if (!active && dialog != null) {
            dialog.dismiss();
        }
    }

    public void show(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_member_card);
        ((TextView) dialog.findViewById(R.id.member_card_name_tv)).setText(AppSession.customer.getCustomerName());
        ((TextView) dialog.findViewById(R.id.member_card_no_tv)).setText(AppSwitch.getQrCodeContent(activity));
        dialog.show();
    }
}
