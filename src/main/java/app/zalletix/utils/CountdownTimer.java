/*
 * Adapts CountDownUtil's listener to this class's own CountdownListener. start registers a fresh
 * bridge on the one shared CountDownUtil and starts it, and every tick or finish is forwarded.
 * setListener must come before start, because the bridge reads the listener field on each event
 * and a null one throws.
 */
package app.zalletix.utils;

import app.zalletix.a15932.utils.CountDownUtil;

/**
 * A countdown for the old version's screens, on CountDownUtil (its formats).
 */
public class CountdownTimer {
    private final CountDownUtil countDown = new CountDownUtil();
    private CountdownListener listener;

    public interface CountdownListener {
        void onTick(CharSequence time);

        /**
         * The time left in its parts: a prefix (empty), days, hours, minutes, seconds.
         */
        void onTimeChanged(String prefix, String day, String hour, String minute, String second);

        void onFinish();
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Each call replaces the bridge on the same CountDownUtil; millis, interval and format go to
     * it unchanged.
     */
    public void start(long millis, long interval, int format) {
        countDown.setCountdownListener(new CountDownUtil.CountdownListener() {
            @Override
            public void onTick(String day, String hour, String minute, String second) {
                // The split tick is passed on with an empty prefix, since CountDownUtil gives
                // none.
                listener.onTimeChanged("", day, hour, minute, second);
            }

            @Override
            public void onTick(CharSequence timeContent) {
                listener.onTick(timeContent);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }).start(millis, interval, format);
    }

    public void cancel() {
        countDown.cancel();
    }
}
