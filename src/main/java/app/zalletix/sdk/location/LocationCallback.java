package app.zalletix.sdk.location;

import moncity.amapcenter.LocationResult;

/**
 * Told of the customer's location fix.
 */
public interface LocationCallback {
    void onLocated(LocationResult location);
}
