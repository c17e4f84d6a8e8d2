package app.zalletix.a15932.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;

import app.zalletix.a15932.R;

/**
 * The customer's member code (its QR code and bar code pictures, with the device it shows on), for
 * the store to scan; paying with it opens the order centre.
 */
public class MemberCodeDialog {
    private static final MemberCodeDialog INSTANCE = new MemberCodeDialog();

    public interface OnPayListener {
        void onPayListener();
    }

    public static MemberCodeDialog getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String qrCodeUrl, String barCodeUrl, String deviceId, final OnPayListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_member_code);
        ImageLoaderManager.getInstance().displayImage(qrCodeUrl, (ImageView) dialog.findViewById(R.id.member_code_qr_iv));
        ImageLoaderManager.getInstance().displayImage(barCodeUrl, (ImageView) dialog.findViewById(R.id.member_code_bar_iv));
        ((TextView) dialog.findViewById(R.id.member_code_device_tv)).setText(deviceId);
        dialog.findViewById(R.id.member_code_pay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onPayListener();
            }
        });
        dialog.show();
    }
}
