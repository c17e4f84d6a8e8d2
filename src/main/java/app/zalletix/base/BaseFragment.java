package app.zalletix.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.framework.mvp.base.MvpView;

import app.zalletix.utils.LoadHelper;

/**
 * The old version's base fragment: inflates getLayoutId() and binds its views, attaches the
 * presenter from providePresenter() with this fragment as its view, runs initialize(), then
 * requestData() once the view stands, and onLazyLoad() once the view is first shown to the user
 * (a page of a pager when it is turned to), and onVisibleLoad() each time it shows again. It shows
 * a loading dialog while a request runs, and hands the broadcasts it registers for to onReceive().
 */
public abstract class BaseFragment extends Fragment {
    private MvpPresenter presenter;
    private ProgressDialog loadingDialog;
    private boolean lazyLoaded;
    private boolean paused;
    private View rootView;
    private BroadcastReceiver receiver;
    protected Context mContext;
    protected boolean isPageHidden;

    @NonNull
    public abstract MvpPresenter providePresenter();

    protected abstract int getLayoutId();

    protected abstract void initialize();

    protected void requestData() {
    }

    /**
     * The view's first showing to the user.
     */
    protected void onLazyLoad() {
    }

    /**
     * Sets up a toolbar of the fragment's own; the fragment has none unless it says so.
     */
    protected void initToolbar() {
    }

    /**
     * The page shows again: its screen came back to the front, or the page was shown after being
     * hidden.
     */
    protected void onVisibleLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfShown();
    }

    private void lazyLoadIfShown() {
        if (!lazyLoaded && getUserVisibleHint() && getView() != null) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        rootView = view;
        ButterKnife.bind(this, view);
        presenter = providePresenter();
        presenter.attachView((MvpView) this);
        initialize();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestData();
        lazyLoadIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isPageHidden = hidden;
        if (!hidden) {
            onVisibleLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            onVisibleLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public void startIntent(Intent intent, boolean animated) {
        startActivity(intent);
    }

    public void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the broadcasts of the filter to onReceive() until the view goes.
     */
    public void registerReceiver(IntentFilter filter) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseFragment.this.onReceive(context, intent);
            }
        };
        getActivity().registerReceiver(receiver, filter);
    }

    public void onReceive(Context context, Intent intent) {
    }

    @Override
    public void onDestroyView() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        lazyLoaded = false;
        dismissRequestLoading();
        ButterKnife.unbind(this);
        // The next view gets a presenter of its own: this one's late replies have no view.
        presenter.detach();
        super.onDestroyView();
    }

    public MvpPresenter getPresenter() {
        return presenter;
    }

    public void showRequestLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void dismissRequestLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * After a page has landed: see LoadHelper.checkLoadMore.
     */
    protected void checkLoadMore(boolean refresh, BaseQuickAdapter adapter, int total, int pageSize) {
        LoadHelper.checkLoadMore(refresh, adapter, total, pageSize);
    }
}
