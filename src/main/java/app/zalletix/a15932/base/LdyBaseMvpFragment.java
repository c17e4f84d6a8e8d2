/*
 * MVP counterpart of the plain base fragment, typed by its view and presenter. It adds the same
 * ButterKnife binding and unbinding, and the same lookup of child views through the root view.
 */
package app.zalletix.a15932.base;

import android.view.View;

import butterknife.ButterKnife;

import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.androidframe.framework.v1.support.mvp.fragment.U1CityMvpFragment;

public abstract class LdyBaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends U1CityMvpFragment<V, P> {
    @Override
    protected void butterKnifeBind(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void butterKnifeUnBind() {
        // The superclass unbind runs first, and only then are this fragment's ButterKnife bindings
        // released.
        super.butterKnifeUnBind();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean openImmersion() {
        return super.openImmersion();
    }

    @Override
    public void setImmersion() {
        super.setImmersion();
    }
    /**
     * Searches only within mRootView and yields null when it is not set, so every caller must
     * null-check the result.
     */
    public View findViewById(int id) {
        return mRootView != null ? mRootView.findViewById(id) : null;
    }
}
