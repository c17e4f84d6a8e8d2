/*
 * Stand-in for the third-party payment SDKs (Alipay, WeChat Pay, Lakala, UnionPay, online bank;
 * not served, and a payment needs their services). A payment ends cancelled unless a test's own
 * call sets the next one's result; a paid payment is reported to the shop server's notify URL,
 * as the payment service would, before the app hears of it.
 */
package paysdk;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PaySdk {
    public static final int PAID = 0;
    public static final int FAILED = -1;
    public static final int CANCELLED = -2;
    private static int nextResult = CANCELLED;

    public interface Callback {
        void onPayResult(int result);
    }

    /**
     * For a test: how the next payment ends.
     */
    public static void setNextResult(int result) {
        nextResult = result;
    }

    /**
     * Pays tradeNo's amount through the channel; the callback hears the result on the main thread.
     */
    public static void pay(final String channel, final String tradeNo, final String amount, final String notifyUrl, final Callback callback) {
        final int result = nextResult;
        nextResult = CANCELLED;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (result == PAID) {
                    notifyShop(notifyUrl, "tradeNo=" + encode(tradeNo) + "&amount=" + encode(amount) + "&channel=" + encode(channel));
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPayResult(result);
                    }
                });
            }
        }).start();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void notifyShop(String notifyUrl, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
