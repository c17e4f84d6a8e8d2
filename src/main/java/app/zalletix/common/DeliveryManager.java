package app.zalletix.common;

import app.zalletix.a15932.core.AppSession;

/**
 * The delivery tip over the home lists: it asks to hear of a list drag (AppSession.notifyOnScroll)
 * and folds at the first one.
 */
public class DeliveryManager {
    private static final DeliveryManager INSTANCE = new DeliveryManager();

    public static DeliveryManager getInstance() {
        return INSTANCE;
    }

    public void onListScroll() {
        AppSession.notifyOnScroll = false;
    }
}
