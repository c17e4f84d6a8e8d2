/*
 * Stand-in for the maker's MVP framework (not served): a presenter of a view V, which its screen
 * attaches while it shows.
 */
package com.u1city.androidframe.framework.mvp.base;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detach();
}
