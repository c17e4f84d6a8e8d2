/*
 * Wraps an Android CountDownTimer. On each tick it splits the time left into day, hour, minute and
 * second text, then reports both the parts and one formatted string to a single listener.
 * getRemainingMillis turns two timestamps into the millis to pass to start. A listener must be set
 * before start, because every tick and the finish call it.
 */
package app.zalletix.a15932.utils;

import android.os.CountDownTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A countdown to an end time, told to its listener each tick as text in a format: 1 "d天HH:mm:ss",
 * 2 "HH:mm:ss", 3 "HH时mm分ss秒".
 */
public class CountDownUtil {
    private CountdownListener listener;
    private CountDownTimer timer;

    public interface CountdownListener {
        void onTick(String day, String hour, String minute, String second);

        void onTick(CharSequence timeContent);

        void onFinish();
    }

    /**
     * From one "yyyy-MM-dd HH:mm:ss" time to another; 0 when either can't be read.
     */
    public long getRemainingMillis(String now, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // Negative when the end is before now; two times ninety seconds apart give 90000.
            return format.parse(end).getTime() - format.parse(now).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public CountDownUtil setCountdownListener(CountdownListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(long millis, long interval, final int format) {
        // Stops any running timer first, so a restart does not leave two timers ticking.
        cancel();
        timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so a part-second left still shows as one second. For example, 90061500
                // ms gives 90062 s, which is day 1, hour 01 in format 1 (25 in the others), minute
                // 01 and second 02.
                long seconds = (millisUntilFinished + 999) / 1000;
                String day = String.valueOf(seconds / 86400);
                String hour = String.format(Locale.CHINA, "%02d", format == 1 ? seconds / 3600 % 24 : seconds / 3600);
                String minute = String.format(Locale.CHINA, "%02d", seconds / 60 % 60);
                String second = String.format(Locale.CHINA, "%02d", seconds % 60);
                listener.onTick(day, hour, minute, second);
                if (format == 1) {
                    listener.onTick(day + "天" + hour + ":" + minute + ":" + second);
                } else if (format == 2) {
                    listener.onTick(hour + ":" + minute + ":" + second);
                } else {
                    // Any format other than 1 or 2 falls to this one.
                    listener.onTick(hour + "时" + minute + "分" + second + "秒");
                }
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
