/*
 * Holds one upgrade condition of the next level: title, summary, completion percent, completed
 * value and target label. Every field, the percent included, is a String, so any number formatting
 * is up to the screen that shows it. There are no setters.
 */
package app.zalletix.view.distribution.shopkeeperhome;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 下一等级的一项升级条件
 */
@Keep
public class NextUpgradeTipBean implements Serializable {
    // 条件名
    private String title;
    // 条件说明
    private String summary;
    // 完成百分比
    private String percent;
    // 完成值
    private String completionValue;
    // 目标值标签
    private String targetValueLabel;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPercent() {
        return percent;
    }

    public String getCompletionValue() {
        return completionValue;
    }

    public String getTargetValueLabel() {
        return targetValueLabel;
    }
}
