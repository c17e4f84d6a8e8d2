/*
 * Stand-in for the maker's AMap location wrapper (not served): a one-off location request.
 */
package moncity.amapcenter;

public class OnceLocationBusiness {

    public interface LocationInfoListener {
        /**
         * The fix, or null when there is none.
         */
        void getLocation(LocationResult locationInfo);
    }
}
