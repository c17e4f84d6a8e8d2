/*
 * Base fragment that binds and unbinds ButterKnife view fields against the fragment's root view,
 * and looks up child views through that root.
 */
package app.zalletix.a15932.base;

import android.view.View;

import butterknife.ButterKnife;

import com.u1city.androidframe.framework.v1.BaseFragment;

public abstract class LdyBaseFragment extends BaseFragment {
    @Override
    protected void butterKnifeBind(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void butterKnifeUnBind() {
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
     * Returns null instead of throwing while mRootView is still null, so callers must check the
     * result.
     */
    public View findViewById(int id) {
        return mRootView != null ? mRootView.findViewById(id) : null;
    }
}
