/*
 * Stand-in for the maker's Rx helpers (not served): a subscriber for a screen's view, told of the
 * one result or the failure.
 */
package com.u1city.androidframe.rx;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import rx.Subscriber;

public abstract class ViewSubscriber<T> extends Subscriber<T> {
    protected final MvpView view;

    public ViewSubscriber(MvpView view) {
        this.view = view;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable throwable);

    @Override
    public void onNext(T result) {
        onSuccess(result);
    }

    @Override
    public void onError(Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public void onCompleted() {
    }
}
