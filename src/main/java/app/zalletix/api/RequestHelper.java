package app.zalletix.api;

import android.content.Context;

import com.u1city.androidframe.common.network.NetworkHelper;
import com.u1city.androidframe.common.tips.NetworkTips;

import rx.Observable;

/**
 * The one Rx wrapper over a server call: the call is made when the stream is subscribed and its
 * callback emits into the stream. Without a network the stream fails at once with the tip.
 */
public class RequestHelper {

    public static <T> Observable<T> create(Context context, Observable.OnSubscribe<T> onSubscribe) {
        if (!NetworkHelper.isAvailable(context)) {
            return Observable.error(new Throwable(NetworkTips.NO_NETWORK));
        }
        return Observable.create(onSubscribe);
    }
}
