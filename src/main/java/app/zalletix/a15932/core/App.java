package app.zalletix.a15932.core;

import android.app.Application;

import org.litepal.LitePal;

/**
 * The application: keeps its one instance for the code that has no context at hand, and reads
 * back the session.
 */
public class App extends Application {
    private static App instance;
    /**
     * The customer's last location fix and the distance to the store that the home page reports.
     */
    public double longitude;
    public double latitude;
    public String distance;
    /**
     * Whether the app is on the screen; cleared while the customer is away paying elsewhere.
     */
    private boolean appForeground;
    private final AppIndexingManager appIndexingManager = new AppIndexingManager();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        AppSession.refresh(this);
    }

    public static App getContext() {
        return instance;
    }

    public AppIndexingManager getAppIndexingManager() {
        return appIndexingManager;
    }

    public boolean isAppForeground() {
        return appForeground;
    }

    public void setAppForeground(boolean appForeground) {
        this.appForeground = appForeground;
    }
}
