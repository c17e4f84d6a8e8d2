/*
 * Stand-in for the maker's MVP framework (not served): a presenter with its context (its screen's
 * lifecycle when the context is an RxLifecycle provider), its view and the page index of a paged
 * list (pages count from 1).
 */
package com.u1city.androidframe.framework.mvp.base.impl;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleProvider;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.framework.mvp.base.MvpView;

public abstract class BaseMvpPresenter<V extends MvpView> implements MvpPresenter<V> {
    private static final int PAGE_SIZE = 10;
    protected Context mContext;
    protected LifecycleProvider lifecycleProvider;
    private V view;
    private int pageIndex = 1;

    public BaseMvpPresenter(Context context) {
        mContext = context;
        if (context instanceof LifecycleProvider) {
            lifecycleProvider = (LifecycleProvider) context;
        }
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
        onDestroy();
    }

    public V getView() {
        return view;
    }

    public void onDestroy() {
    }

    public void resetPageIndex() {
        pageIndex = 1;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void increasePageIndex() {
        pageIndex++;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }
}
