/*
 * Wraps one once-only location request to LocationCenter in an RxJava Observable. Each
 * subscription starts its own request for the given activity. The listener's result becomes a new
 * AMapLocation that carries only latitude and longitude, and it is emitted once before the stream
 * completes. A null result instead ends the stream with an IllegalStateException.
 */
package app.zalletix.a15932.utils;

import android.app.Activity;

import com.amap.api.location.AMapLocation;

import moncity.amapcenter.LocationCenter;
import moncity.amapcenter.LocationResult;
import moncity.amapcenter.OnceLocationBusiness;
import rx.Observable;
import rx.Subscriber;

/**
 * One location fix as an Observable: the fix, or an error without one.
 */
public class LocationUtil {
    private static final LocationUtil INSTANCE = new LocationUtil();

    public static LocationUtil getInstance() {
        return INSTANCE;
    }

    public Observable<AMapLocation> requestLocation(final Activity activity) {
        return Observable.create(new Observable.OnSubscribe<AMapLocation>() {
            @Override
            public void call(final Subscriber<? super AMapLocation> subscriber) {
                // The request starts when someone subscribes, not when requestLocation is called,
                // so each subscriber triggers a separate fix.
                LocationCenter.getInstance().startOnceLocation(activity, new OnceLocationBusiness.LocationInfoListener() {
                    @Override
                    public void getLocation(LocationResult locationInfo) {
                        // A null result ends the stream with an error, so the subscriber gets no
                        // item and no completion.
                        if (locationInfo == null) {
                            subscriber.onError(new IllegalStateException("no location fix"));
                            return;
                        }
                        // Only latitude and longitude are copied. Every other field of the new
                        // AMapLocation keeps its default, under the provider string given here.
                        AMapLocation location = new AMapLocation("amap");
                        location.setLatitude(locationInfo.getLatitude());
                        location.setLongitude(locationInfo.getLongitude());
                        // Calling onCompleted right after onNext makes this a single-value stream.
                        subscriber.onNext(location);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
