/*
 * Stand-in for the maker's verify code button timer (not served): after a code is sent, the
 * button waits 60 seconds, counting down, before it sends again.
 */
package com.u1city.androidframe.customView;

import android.os.CountDownTimer;
import android.widget.Button;

public class VerifyCodeTimer extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public VerifyCodeTimer(Button button) {
        super(60000, 1000);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
