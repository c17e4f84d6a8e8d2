/*
 * Stand-in for the maker's AMap location wrapper (not served; a fix needs the device): the fix
 * is the setting "amap.location", a system property "latitude,longitude". Without it there is
 * no fix.
 */
package moncity.amapcenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationCenter {
    public static final String PROPERTY_LOCATION = "amap.location";
    private static final LocationCenter INSTANCE = new LocationCenter();

    public static LocationCenter getInstance() {
        return INSTANCE;
    }

    /**
     * The options of a fix (accuracy, interval); the fix from the setting takes none.
     */
    public void setLocationOption(Object option) {
    }

    /**
     * Reports the fix (or null) once, on the main thread, as a location service would.
     */
    public void startOnceLocation(Context context, final OnceLocationBusiness.LocationInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.getLocation(fix());
            }
        });
    }

    private static LocationResult fix() {
        String setting = System.getProperty(PROPERTY_LOCATION);
        if (setting == null) {
            return null;
        }
        String[] parts = setting.split(",");
        return new LocationResult(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }
}
