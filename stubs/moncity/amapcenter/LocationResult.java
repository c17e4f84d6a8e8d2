/*
 * Stand-in for the maker's AMap location wrapper (not served): one location fix.
 */
package moncity.amapcenter;

public class LocationResult {
    private final double latitude;
    private final double longitude;

    public LocationResult(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
