/*
 * Stand-in for the maker's Rx helpers (not served): ends a request's stream with its screen, on
 * RxLifecycle.
 */
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;

public class RxLifecycleHelper {

    public static <T> LifecycleTransformer<T> bindToLifecycle(LifecycleProvider<?> provider) {
        return provider.bindToLifecycle();
    }
}
