/*
 * Shows the upgrade explanation screen from a ShopkeeperHomeBean passed in the intent. The upgrade
 * tips text sits above a list with one entry per upgrade condition, and each entry holds its own
 * sub-conditions. Tapping a sub-condition title that has a summary opens a single reused TipDialog
 * with that summary. The dialog is closed by its confirm button and destroyed with the activity.
 */
package app.zalletix.view.distribution.upgradeintro;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;
import app.zalletix.view.distribution.shopkeeperhome.ShopkeeperHomeBean;

import butterknife.Bind;

import com.u1city.androidframe.customView.dialog.TipDialog;

/**
 * 升及说明
 *
 */
public class UpgradeIntroActivity extends BaseActivity {

    /**
     * Intent key for the serialized ShopkeeperHomeBean. The extra is required, since
     * setupRecyclerView uses the bean without a null check.
     */
    public static final String EXTRA_UPGRADE_DATA = "upgrade_data";
    private static final String UPGRADE_TITLE = "升级说明";
    @LayoutRes
    private static final int ACTIVITY_LAYOUT_ID = R.layout.activity_keeper_upgrade_introduction;
    @LayoutRes
    private static final int ITEM_LAYOUT_ID = R.layout.item_upgrade_intro_tip;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.keeper_upgrade_intro_rv)
    RecyclerView mRvUpgradeIntro;
    @Bind(R.id.keeper_upgrade_intro_tip_tv)
    TextView mTvIntroTip;
    private ShopkeeperHomeBean shopkeeperHomeBean;
    private TipDialog tipDialog;

    @Override
    protected int getLayoutId() {
        return ACTIVITY_LAYOUT_ID;
    }

    @Override
    protected void initView() {
        // Order matters: the bean must be read before setupViews, which reads its tips and upgrade
        // list.
        initToolbar();
        readIntentData();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the dialog, if one was ever created, before the base class finishes destroying
        // the activity.
        if (tipDialog != null) {
            tipDialog.destroy();
            tipDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void initToolbar() {
        getToolbarHelper().setupToolbar(mToolbar, true);
    }

    private void readIntentData() {
        shopkeeperHomeBean = (ShopkeeperHomeBean) getIntent()
                .getSerializableExtra(EXTRA_UPGRADE_DATA);
    }

    private void setupViews() {
        setupToolbarTitle();
        setupRecyclerView();
    }

    private void setupToolbarTitle() {
        setToolbarTitle(mToolbar, UPGRADE_TITLE);
    }

    private void setupRecyclerView() {
        mTvIntroTip.setText(shopkeeperHomeBean.getUpgradeTips());
        mRvUpgradeIntro.setLayoutManager(new LinearLayoutManager(this));
        UpgradeTipAdapter upgradeTipAdapter = new UpgradeTipAdapter(ITEM_LAYOUT_ID);
        // The tip listener is set before the adapter is attached, so every bound row forwards
        // title taps here.
        upgradeTipAdapter.setTipClickListener(new UpgradeTipAdapter.OnTipClickListener() {
            @Override
            public void onTipClick(@NonNull String tip) {
                showTipDialog(tip);
            }
        });
        mRvUpgradeIntro.setAdapter(upgradeTipAdapter);
        upgradeTipAdapter.setNewData(shopkeeperHomeBean.getUpgradeList());
    }

    private void showTipDialog(String tip) {
        // Created on the first tap and then reused; later taps only replace its content.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
            TextView tv = tipDialog.getConfirmView();
            tv.setText(R.string.i_know);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
        }
        tipDialog.setContent(tip);
        tipDialog.show();
    }
}
