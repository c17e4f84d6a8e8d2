/*
 * Stand-in for the maker's MVP framework (not served): a presenter of a view V.
 */
package com.u1city.androidframe.framework.mvp.base;

public interface MvpPresenter<V extends MvpView> {
}
