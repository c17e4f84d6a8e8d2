/*
 * Builds the guide's home page from one ShopkeeperHomeBean. ShopkeeperHomePresenter loads it and
 * calls either showHomeData, which fills the text fields and both lists and keeps the bean, or
 * showError, which toasts the message. initView sets up the toolbar, the lists and the intro
 * button before calling loadHomeData, so the reply lands on views that are ready. The intro link
 * passes the kept bean to UpgradeIntroActivity and does nothing until a load has succeeded.
 */
package app.zalletix.view.distribution.shopkeeperhome;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.u1city.androidframe.framework.mvp.base.MvpPresenter;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;
import app.zalletix.view.distribution.upgradeintro.UpgradeIntroActivity;

/**
 * The home page of a customer who is a guide too: level, commissions, how far the next level is
 * (its introduction a tap away) and what it brings.
 */
public class ShopKeeperHomeActivity extends BaseActivity implements ShopkeeperHomeContract.ShopkeeperHomeView {
    /**
     * Both adapters exist before the layout does; they get rows only once showHomeData hands them
     * lists.
     */
    private final UpgradeAdapter upgradeAdapter = new UpgradeAdapter(R.layout.item_shopkeeper_home_upgrade);
    private final NextPrivilegeAdapter nextPrivilegeAdapter = new NextPrivilegeAdapter(R.layout.item_cmp);
    /**
     * Stays null until the first successful load, which is what the intro tap checks.
     */
    private ShopkeeperHomeBean homeBean;

    @NonNull
    @Override
    public MvpPresenter providePresenter() {
        return new ShopkeeperHomePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopkeeper_home;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getToolbarHelper().setupToolbar(toolbar, true);
        setToolbarTitle(toolbar, getTitle().toString());
    }

    @Override
    protected void initView() {
        initToolbar();
        list(R.id.shopkeeper_home_upgrade_rv).setAdapter(upgradeAdapter);
        list(R.id.shopkeeper_home_next_privilege_rv).setAdapter(nextPrivilegeAdapter);
        findViewById(R.id.shopkeeper_home_upgrade_intro_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeBean != null) {
                    openActivity(new Intent(ShopKeeperHomeActivity.this, UpgradeIntroActivity.class)
                            .putExtra(UpgradeIntroActivity.EXTRA_UPGRADE_DATA, homeBean), false);
                }
            }
        });
        ((ShopkeeperHomePresenter) getPresenter()).loadHomeData();
    }

    private RecyclerView list(int id) {
        RecyclerView list = (RecyclerView) findViewById(id);
        // Each RecyclerView needs its own LinearLayoutManager, because one layout manager cannot
        // serve two lists.
        list.setLayoutManager(new LinearLayoutManager(this));
        return list;
    }

    @Override
    public void showHomeData(ShopkeeperHomeBean homeBean) {
        // Kept before the views are filled, so the intro link opens with the data just shown.
        this.homeBean = homeBean;
        text(R.id.shopkeeper_home_level_tv, homeBean.getLevelName());
        text(R.id.shopkeeper_home_code_tv, homeBean.getGuiderCode());
        text(R.id.shopkeeper_home_enable_commission_tv, homeBean.getEnableWithdrawCommission());
        text(R.id.shopkeeper_home_total_commission_tv, homeBean.getTotalWithdrawCommission());
        text(R.id.shopkeeper_home_frozen_commission_tv, homeBean.getFrozenWithdrawCommission());
        text(R.id.shopkeeper_home_sale_amount_tv, homeBean.getSaleAmount());
        text(R.id.shopkeeper_home_next_level_tv, homeBean.getNextLevelName());
        // setNewData replaces rather than appends, so a repeated load shows no duplicates.
        upgradeAdapter.setNewData(homeBean.getUpgradeList());
        nextPrivilegeAdapter.setNewData(homeBean.getNextPrivilegeList());
    }

    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void showError(String errorMessage) {
        // A failed load leaves the views and homeBean as they were.
        showToast(errorMessage);
    }
}
