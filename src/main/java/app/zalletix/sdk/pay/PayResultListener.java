package app.zalletix.sdk.pay;

/**
 * Told how a third-party payment ended: 0 paid, -1 failed, -2 cancelled.
 */
public interface PayResultListener {
    void onPayResult(int payResult);
}
