/*
 * Finds the toolbar, intro text view and list of UpgradeIntroActivity by id and stores them in its
 * fields. It fails with the quoted field name when a view is missing, and unbind clears the three
 * fields again.
 */
package app.zalletix.view.distribution.upgradeintro;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.ButterKnife;

public class UpgradeIntroActivity$$ViewBinder<T extends UpgradeIntroActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.keeper_upgrade_intro_tip_tv, "field 'mTvIntroTip'");
        target.mTvIntroTip = finder.castView(view, R.id.keeper_upgrade_intro_tip_tv, "field 'mTvIntroTip'");
        view = finder.findRequiredView(source, R.id.keeper_upgrade_intro_rv, "field 'mRvUpgradeIntro'");
        target.mRvUpgradeIntro = finder.castView(view, R.id.keeper_upgrade_intro_rv, "field 'mRvUpgradeIntro'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected once the activity lets go of them.
        target.mToolbar = null;
        target.mTvIntroTip = null;
        target.mRvUpgradeIntro = null;
    }
}
