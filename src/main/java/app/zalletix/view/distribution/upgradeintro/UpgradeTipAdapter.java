/*
 * Renders one card per upgrade condition. Each card has a numbered Chinese condition label, a
 * separator on every row but the last, and a nested list built from that condition's
 * sub-conditions. Each card makes its own NextUpgradeTipAdapter, gives it the condition type, and
 * forwards qualifying title taps to the OnTipClickListener the activity registers.
 */
package app.zalletix.view.distribution.upgradeintro;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.zalletix.R;
import app.zalletix.view.distribution.shopkeeperhome.NextUpgradeTipBean;
import app.zalletix.view.distribution.shopkeeperhome.ShopkeeperHomeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 获取升级条件 Adapter
 *
 */
public class UpgradeTipAdapter extends BaseQuickAdapter<ShopkeeperHomeBean.UpgradeBean, BaseViewHolder> {

    /**
     * Labels wrap after ten: position 0 gives 条件一, position 9 gives 条件十 and position 10 gives 条件一
     * again.
     */
    private static final String[] CHINESE_NUMERALS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    @LayoutRes
    private static final int CHILD_LAYOUT_ID = R.layout.item_upgrade_intro_child;
    private OnTipClickListener tipClickListener;

    UpgradeTipAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopkeeperHomeBean.UpgradeBean item) {
        bindUpgrade(helper, item);
    }

    void setTipClickListener(OnTipClickListener tipClickListener) {
        this.tipClickListener = tipClickListener;
    }

    protected void bindUpgrade(BaseViewHolder helper, ShopkeeperHomeBean.UpgradeBean item) {
        // Checked against the item count at bind time, so the separator rule follows the current
        // list size.
        boolean isLast = helper.getAdapterPosition() == getItemCount() - 1;
        helper.setText(R.id.item_upgrade_intro_tip_condition_tv, getConditionLabel(helper.getAdapterPosition()))
                .setGone(R.id.item_upgrade_intro_tip_item_decoration, !isLast);
        RecyclerView rvChildTips = helper.getView(R.id.item_upgrade_intro_tip_child_rv);
        // A fresh layout manager and child adapter are made on every bind, so a recycled card
        // never keeps the previous condition's sub-conditions.
        rvChildTips.setLayoutManager(new LinearLayoutManager(mContext));
        final NextUpgradeTipAdapter childAdapter = new NextUpgradeTipAdapter(CHILD_LAYOUT_ID);
        childAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (tipClickListener != null && view.getId() == R.id.item_upgrade_intro_child_title_tv) {
                    NextUpgradeTipBean nextUpgradeTipBean = childAdapter.getData().get(position);
                    // Only entries with both a title and a summary open the dialog, and the
                    // summary is the text shown.
                    if (!TextUtils.isEmpty(nextUpgradeTipBean.getTitle()) && !TextUtils.isEmpty(nextUpgradeTipBean.getSummary())) {
                        tipClickListener.onTipClick(nextUpgradeTipBean.getSummary());
                    }
                }
            }
        });
        // Must come before setNewData so the first bound children already use the right value
        // format.
        childAdapter.setCountType(item.getUpgradeType());
        rvChildTips.setAdapter(childAdapter);
        childAdapter.setNewData(item.getNextUpgradeList());
    }

    private String getConditionLabel(int position) {
        return "条件" + CHINESE_NUMERALS[position % CHINESE_NUMERALS.length];
    }

    interface OnTipClickListener {

        void onTipClick(@NonNull String tip);
    }
}
