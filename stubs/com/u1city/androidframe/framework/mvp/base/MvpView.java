/*
 * Stand-in for the maker's MVP framework (not served): what a presenter reports to.
 */
package com.u1city.androidframe.framework.mvp.base;

public interface MvpView {
}
