/*
 * Binds the sub-conditions of one upgrade condition. Each row gets a round progress value from the
 * percent text, the title, the current value and the bracketed target label, and taps on the title
 * go to the owner's child-click listener. setCountType must run before rows are bound, since it
 * decides whether current values get a ¥ prefix.
 */
package app.zalletix.view.distribution.upgradeintro;

import app.zalletix.R;
import app.zalletix.view.customizedView.RoundProgressBarTextView;
import app.zalletix.view.distribution.shopkeeperhome.NextUpgradeTipBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.number.NumberUtil;

/**
 * 升级说明子条件 Adapter
 *
 */
public class NextUpgradeTipAdapter extends BaseQuickAdapter<NextUpgradeTipBean, BaseViewHolder> {

    /**
     * True only when the parent condition's type equals UPGRADE_TYPE_RATE. It is false by default,
     * so values carry ¥ until setCountType says otherwise.
     */
    private boolean isCountType;

    public NextUpgradeTipAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NextUpgradeTipBean item) {
        bindNextUpgradeTip(helper, item);
    }

    protected void bindNextUpgradeTip(BaseViewHolder helper, NextUpgradeTipBean item) {
        helper.<RoundProgressBarTextView>getView(R.id.item_upgrade_intro_child_percent_rpbtv)
                .setProgress(NumberUtil.parseInt(item.getPercent()));
        helper.setText(R.id.item_upgrade_intro_child_title_tv, item.getTitle())
                .setText(R.id.item_upgrade_intro_child_cur_value_tv, formatCompletionValue(item.getCompletionValue()))
                .setText(R.id.item_upgrade_intro_target_tip_tv, formatTargetLabel(item.getTargetValueLabel()));
        helper.addOnClickListener(R.id.item_upgrade_intro_child_title_tv);
    }

    void setCountType(String upgradeType) {
        isCountType = UpgradeType.UPGRADE_TYPE_RATE.equals(upgradeType);
    }

    private String formatCompletionValue(String completionValue) {
        // For example, a type of "2" or null leaves isCountType false, so "300" shows as "¥300"; a
        // type of "1" shows "300" unchanged.
        return !this.isCountType ? String.format("%s%s", "¥", completionValue) : completionValue;
    }

    private String formatTargetLabel(String label) {
        // A label "5 orders" becomes "(5 orders)".
        return String.format("(%s)", label);
    }
}
