/*
 * Gives a transformer for compose() that runs the upstream work on RxJava's io scheduler and
 * delivers items to observers on the Android main thread.
 */
package app.zalletix.a15932.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work on the io threads, results on the main thread.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn picks where the source runs wherever it sits in the chain, while
                // observeOn affects only the operators after it.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
