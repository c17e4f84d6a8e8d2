package app.zalletix.a15932.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Screens opened from a link that the system indexed (a view intent) rather than from the app.
 */
public class AppIndexingManager {

    public boolean isIndexingIntent(Intent intent) {
        return Intent.ACTION_VIEW.equals(intent.getAction());
    }

    /**
     * A screen that a link opened has no screen of the app under it to go back to.
     */
    public boolean shouldFinishOnBack(Activity activity, Intent intent) {
        return isIndexingIntent(intent) && activity.isTaskRoot();
    }
}
