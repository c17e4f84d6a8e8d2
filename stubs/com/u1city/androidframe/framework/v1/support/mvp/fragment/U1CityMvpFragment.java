/*
 * Stand-in for the maker's MVP fragment base (not served): a BaseFragment typed by its view V and
 * presenter P. It creates the presenter and attaches itself as its view, hands over to
 * onViewCreatedMvp once the view stands, and calls lazyLoadData the first time it is shown. A
 * fragment that sets an intent filter hears its broadcasts in onReceiveBroadCast while its view
 * lives.
 */
package com.u1city.androidframe.framework.v1.support.mvp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.androidframe.framework.v1.BaseFragment;

public abstract class U1CityMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment {
    protected Context mContext;
    protected boolean mIsFirstVisite = true;
    private P presenter;
    private BroadcastReceiver receiver;

    public abstract P createPresenter();

    protected abstract void onViewCreatedMvp();

    protected abstract void lazyLoadData();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreatedMvp();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            firstVisit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            firstVisit();
        }
    }

    private void firstVisit() {
        if (mIsFirstVisite) {
            mIsFirstVisite = false;
            lazyLoadData();
        }
    }

    public void setIntentFilter(IntentFilter filter) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        getActivity().registerReceiver(receiver, filter);
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    @Override
    public void onDestroyView() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    public void showToast(int textId) {
        Toast.makeText(mContext, textId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A loading indicator would close; the stand-in shows none.
     */
    public void dismissRequestLoading() {
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    /**
     * After a page has landed: lets the list ask for the next one while fewer than total entries
     * have come (by the presenter's pages, as a list may show an entry in several rows), else ends
     * it (the end row hidden when all fitted on the first page).
     */
    protected void checkLoadMore(boolean refresh, BaseQuickAdapter adapter, int total, int pageSize) {
        int loaded = presenter instanceof BaseMvpPresenter ? (((BaseMvpPresenter) presenter).getPageIndex() - 1) * pageSize
                : adapter.getData().size();
        if (loaded < total) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(refresh && total <= pageSize);
        }
    }

    /**
     * Opens the screen; there are no transition animations to choose from here.
     */
    public void startActivity(Intent intent, boolean animated) {
        startActivity(intent);
    }
}
