/*
 * Shows a promotion's remaining time as text, counting down from the gap between the server's time
 * and the promotion's end, and clears the text at the end. The countdown runs in the view's own
 * CountDownUtil and is cancelled when the view leaves the window.
 */
package app.zalletix.a15932.view.productDetail.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15932.utils.CountDownUtil;

/**
 * The time left of an item's promotion, from the server's time to its end, ticking each second.
 */
public class TimeCountDownView extends AppCompatTextView {
    private final CountDownUtil countDownUtil = new CountDownUtil();

    public TimeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeData(ProDetailBean bean) {
        countDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
            @Override
            public void onTick(String day, String hour, String minute, String second) {
            }

            @Override
            public void onTick(CharSequence timeContent) {
                // Only the ready-made text form is shown; the per-field tick above is left empty.
                setText(timeContent);
            }

            @Override
            public void onFinish() {
                setText("");
            }
        }).start(countDownUtil.getRemainingMillis(bean.getServerTime(), bean.getPromotionEndTime()), 1000, 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops ticks from reaching a view that is no longer on screen.
        countDownUtil.cancel();
    }
}
