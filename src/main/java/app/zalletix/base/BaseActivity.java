package app.zalletix.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.framework.mvp.base.MvpView;

import app.zalletix.R;
import app.zalletix.utils.LoadHelper;

/**
 * The old version's base activity: sets getLayoutId() as the content and binds its views,
 * attaches the presenter from providePresenter() (if the screen has one) with this screen as its
 * view, then runs initView().
 */
public abstract class BaseActivity extends com.u1city.module.base.BaseActivity {
    protected Context mContext = this;
    private MvpPresenter presenter;
    private final ToolbarHelper toolbarHelper = new ToolbarHelper();

    /**
     * The screen's presenter; none unless the screen says so.
     */
    public MvpPresenter providePresenter() {
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public abstract void initToolbar();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = providePresenter();
        if (presenter != null) {
            presenter.attachView((MvpView) this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public MvpPresenter getPresenter() {
        return presenter;
    }

    public ToolbarHelper getToolbarHelper() {
        return toolbarHelper;
    }

    public void setToolbarTitle(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Opens the screen; there are no transition animations to choose from here.
     */
    public void openActivity(Intent intent, boolean animated) {
        startActivity(intent);
    }

    /**
     * Opens the screen for a result; there are no transition animations to choose from here.
     */
    public void startForResult(Intent intent, int requestCode, boolean animated) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * After a page has landed: see LoadHelper.checkLoadMore.
     */
    protected void checkLoadMore(boolean refresh, BaseQuickAdapter adapter, int total, int pageSize) {
        LoadHelper.checkLoadMore(refresh, adapter, total, pageSize);
    }

    public class ToolbarHelper {

        /**
         * With a back button, the toolbar's navigation icon closes the screen.
         */
        public void setupToolbar(Toolbar toolbar, boolean showBack) {
            if (showBack) {
                toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeActivity();
                    }
                });
            }
        }
    }
}
