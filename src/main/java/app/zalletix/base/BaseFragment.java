package app.zalletix.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.framework.mvp.base.MvpView;

/**
 * The old version's base fragment: inflates getLayoutId() and binds its views, attaches the
 * presenter from providePresenter() with this fragment as its view, runs initialize(), then
 * requestData() once the view stands. It shows a loading dialog while a request runs.
 */
public abstract class BaseFragment extends Fragment {
    private MvpPresenter presenter;
    private ProgressDialog loadingDialog;

    @NonNull
    public abstract MvpPresenter providePresenter();

    protected abstract int getLayoutId();

    protected abstract void initialize();

    protected abstract void requestData();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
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
    }

    @Override
    public void onDestroyView() {
        dismissRequestLoading();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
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
     * After a page has landed: lets the list ask for the next one while it shows fewer than total
     * items, else ends it (the end row hidden when all fitted on the first page).
     */
    protected void checkLoadMore(boolean refresh, BaseQuickAdapter adapter, int total, int pageSize) {
        if (adapter.getData().size() < total) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(refresh && total <= pageSize);
        }
    }
}
