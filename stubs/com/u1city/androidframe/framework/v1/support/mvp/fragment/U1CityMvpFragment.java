/*
 * Stand-in for the maker's MVP fragment base (not served): a BaseFragment typed by its view V
 * and presenter P.
 */
package com.u1city.androidframe.framework.v1.support.mvp.fragment;

import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.androidframe.framework.v1.BaseFragment;

public abstract class U1CityMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment {
}
