package app.zalletix.sdk.location;

import android.content.Context;

import app.zalletix.a15932.core.App;

import moncity.amapcenter.LocationCenter;
import moncity.amapcenter.LocationResult;
import moncity.amapcenter.OnceLocationBusiness;

/**
 * The customer's location: one fix per request, kept on App for the screens that read it; the
 * callback hears only of a fix.
 */
public class LocationHelper {

    public static void startLocation(Context context, final LocationCallback callback) {
        LocationCenter.getInstance().startOnceLocation(context, new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationResult location) {
                if (location != null) {
                    App.getContext().latitude = location.getLatitude();
                    App.getContext().longitude = location.getLongitude();
                    callback.onLocated(location);
                }
            }
        });
    }
}
