package app.zalletix.a15932.core;

import android.app.Application;

/**
 * The application: keeps its one instance for the code that has no context at hand.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getContext() {
        return instance;
    }
}
