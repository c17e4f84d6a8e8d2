/*
 * Shows a verification code with its QR and bar code images and a summary. The values come either
 * straight from the caller or from a server request made for an order id. Both paths end in the
 * four-string show, which fills the layout set in the constructor and then opens the dialog.
 */
package app.zalletix.a15932.view.order.orderDetail;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.R;
import app.zalletix.a15932.api.ApiClient;

/**
 * A scan-purchase order's verification code: the code, its QR and bar codes and the summary that
 * the store checks.
 */
public class VerificationCodeDialog extends Dialog {

    public VerificationCodeDialog(Context context) {
        super(context);
        // The content view is set here so the findViewById calls in show can find their views.
        setContentView(R.layout.dialog_verification_code);
    }

    /**
     * Fills the views before calling the no-argument show, so the dialog appears with its data;
     * the two images load through the image loader.
     */
    public void show(String code, String qrCodeUrl, String barCodeUrl, String summary) {
        ((TextView) findViewById(R.id.verification_code_tv)).setText(code);
        ((TextView) findViewById(R.id.verification_summary_tv)).setText(summary);
        ImageLoaderManager.getInstance().displayImage(qrCodeUrl, (ImageView) findViewById(R.id.verification_qr_iv));
        ImageLoaderManager.getInstance().displayImage(barCodeUrl, (ImageView) findViewById(R.id.verification_bar_iv));
        show();
    }

    /**
     * Asks the server for the order's code first.
     */
    public void showWithOrderId(String tid) {
        // On success the four fields of the result go straight to show.
        ApiClient.getInstance().getScanPurchaseCodeByOrderId(tid, new StandardCallback(getContext()) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                show(result.getString("scanPurchaseCode"), result.getString("scanPurchaseQrCodeUrl"),
                        result.getString("scanPurchaseBarCodeUrl"), result.getString("scanPurchaseSummary"));
            }

            // On any error nothing is shown and the dialog stays closed.
            @Override
            public void onError(int errorType) {
            }
        });
    }
}
