/*
 * One shared instance shows the member's QR code in a dialog. The content is encoded into a
 * fixed-size bitmap and shown along with its text. The dialog is kept so that setPaused can close
 * it when its page leaves the front. Only the latest dialog is kept, and its confirm button closes
 * it before calling back.
 */
package app.zalletix.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.zalletix.R;

/**
 * The member's QR code for the store to scan; it shows only while its page is in front.
 */
public class QrCodeManager {
    private static final QrCodeManager INSTANCE = new QrCodeManager();
    private static final int SIZE = 480;
    /**
     * Only the last dialog shown; it stays set after it is dismissed, so a later pause dismisses
     * it again.
     */
    private Dialog dialog;

    public interface QrCodeCallback {
        void onConfirm();
    }

    public static QrCodeManager getInstance() {
        return INSTANCE;
    }

    /**
     * The page went out of sight (true): its code is closed.
     */
    public void setPaused(boolean paused) {
        // Resuming (false) does nothing, so the code is not shown again by itself.
        if (paused && dialog != null) {
            dialog.dismiss();
        }
    }

    public void showQrCode(Activity activity, String content, final QrCodeCallback callback) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_qr_code);
        ((ImageView) dialog.findViewById(R.id.qr_code_iv)).setImageBitmap(encode(content));
        ((TextView) dialog.findViewById(R.id.qr_code_content_tv)).setText(content);
        dialog.findViewById(R.id.qr_code_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs.
                dialog.dismiss();
                callback.onConfirm();
            }
        });
        dialog.show();
    }

    private static Bitmap encode(String content) {
        // RGB_565 is enough for black and white and uses two bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.RGB_565);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    // BitMatrix is read as (x, y), column then row, which matches setPixel.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException | IllegalArgumentException e) {
            // When the writer rejects the content, the dialog still opens with a plain white image
            // instead of failing.
            bitmap.eraseColor(Color.WHITE);
        }
        return bitmap;
    }
}
