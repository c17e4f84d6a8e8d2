/*
 * Holds one privilege of the next level as three strings: picture URL, name and improvement value.
 * With no setters or constructor, the fields can only be filled by reflection.
 */
package app.zalletix.view.distribution.shopkeeperhome;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 下一等级特权
 */
@Keep
public class NextPrivilegeBean implements Serializable {
    // 图片
    private String picUrl;
    // 名称
    private String name;
    // 提升值
    private String improveValue;

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public String getImproveValue() {
        return improveValue;
    }
}
