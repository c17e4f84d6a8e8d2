/*
 * Stand-in for the maker's base fragment (not served): inflates the subclass's layout as the
 * root view, binds its views and, when the subclass opens it, sets the status bar immersion: a
 * light or dark toolbar (the status bar itself belongs to the device's window).
 */
package com.u1city.androidframe.framework.v1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected View mRootView;

    protected abstract int setLayoutResId();

    protected abstract void butterKnifeBind(View view);

    protected void butterKnifeUnBind() {
    }

    private final Immersion immersion = new Immersion();

    public static class Immersion {

        /**
         * The status bar over the fragment's own header; the bar belongs to the device's window.
         */
        public void init() {
        }

        public void applyLightTheme(Toolbar toolbar, boolean withToolbar) {
            if (withToolbar) {
                toolbar.setBackgroundColor(Color.WHITE);
            }
        }

        public void applyDarkTheme(Toolbar toolbar, boolean withToolbar) {
            if (withToolbar) {
                toolbar.setBackgroundColor(Color.DKGRAY);
            }
        }
    }

    public Immersion getImmersion() {
        return immersion;
    }

    public boolean openImmersion() {
        return false;
    }

    /**
     * Status bar immersion belongs to the device's window; nothing to do here.
     */
    public void setImmersion() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutResId(), container, false);
        butterKnifeBind(mRootView);
        if (openImmersion()) {
            setImmersion();
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        butterKnifeUnBind();
        super.onDestroyView();
        mRootView = null;
    }
}
