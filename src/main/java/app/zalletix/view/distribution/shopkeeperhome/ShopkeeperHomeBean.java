/*
 * Holds the shopkeeper home response: account and invitation details, commission and sales figures
 * kept as text, level names and upgrade hints, and three lists for upgrade conditions, current
 * privileges and next-level privileges. The presenter fills it from the response JSON through
 * GsonHelper.fromJson, and @Keep marks the class to be kept by code shrinking. It is Serializable
 * so the whole bean, with its upgrade list, can travel in an intent to the upgrade explanation
 * screen. Every getter returns its field exactly as stored; nothing here parses, formats or checks
 * a value.
 */
package app.zalletix.view.distribution.shopkeeperhome;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * 导购主页数据
 */
@Keep
public class ShopkeeperHomeBean implements Serializable {
    // 分享展示图
    private String guiderAppLogo;
    // 下载轮播文案
    private String downloadTips;
    // 店铺logo
    private String logoUrl;
    // 等级名
    private String levelName;
    // 店铺唯一码（用来显示邀请码）
    private String guiderCode;
    // 可提现佣金
    private String enableWithdrawCommission;
    // 累计已提佣金
    private String totalWithdrawCommission;
    // 冻结提现金额
    private String frozenWithdrawCommission;
    // 总销售额
    private String saleAmount;
    // 邀请奖励金额模块标题
    private String inviteRewardAmountTitle;
    // 邀请奖励金额标签
    private String inviteRewardAmountLabel;
    // 邀请的人数
    private String inviteGuiderNum;
    // 邀请人导购名
    private String invitGuiderName;
    // 邀请人导购ID
    private String invitGuiderId;
    // 邀请导购二维码图片链接
    private String invitWechatQrCodeUrl;
    // 下一等级名
    private String nextLevelName;
    // 下一等级条件提示
    private String upgradeTips;
    /**
     * Another hint string from the response, stored and returned unchanged like upgradeTips.
     */
    private String compareTips;
    // 升级信息列表
    private List<UpgradeBean> upgradeList;
    // 当前特权
    private List<PrivilegeBean> privilegeList;
    // 下一级特权
    private List<NextPrivilegeBean> nextPrivilegeList;

    /**
     * Image used when sharing, returned as stored.
     */
    public String getGuiderAppLogo() {
        return guiderAppLogo;
    }

    public void setGuiderAppLogo(String guiderAppLogo) {
        this.guiderAppLogo = guiderAppLogo;
    }

    public String getDownloadTips() {
        return downloadTips;
    }

    public void setDownloadTips(String downloadTips) {
        this.downloadTips = downloadTips;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * Value shown as the invitation code. Callers treat it as non-null, so the response or any
     * setter call must supply one.
     */
    @NonNull
    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    /**
     * 可提现佣金
     */
    public String getEnableWithdrawCommission() {
        // Amounts such as this arrive as text and come back unformatted, so any currency sign or
        // rounding is up to the caller.
        return enableWithdrawCommission;
    }

    public void setEnableWithdrawCommission(String enableWithdrawCommission) {
        this.enableWithdrawCommission = enableWithdrawCommission;
    }

    public String getTotalWithdrawCommission() {
        return totalWithdrawCommission;
    }

    public void setTotalWithdrawCommission(String totalWithdrawCommission) {
        this.totalWithdrawCommission = totalWithdrawCommission;
    }

    public String getFrozenWithdrawCommission() {
        return frozenWithdrawCommission;
    }

    public void setFrozenWithdrawCommission(String frozenWithdrawCommission) {
        this.frozenWithdrawCommission = frozenWithdrawCommission;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getInviteRewardAmountTitle() {
        return inviteRewardAmountTitle;
    }

    public void setInviteRewardAmountTitle(String inviteRewardAmountTitle) {
        this.inviteRewardAmountTitle = inviteRewardAmountTitle;
    }

    public String getInviteRewardAmountLabel() {
        return inviteRewardAmountLabel;
    }

    public void setInviteRewardAmountLabel(String inviteRewardAmountLabel) {
        this.inviteRewardAmountLabel = inviteRewardAmountLabel;
    }

    /**
     * A count held as text; parse it before doing arithmetic.
     */
    public String getInviteGuiderNum() {
        return inviteGuiderNum;
    }

    public void setInviteGuiderNum(String inviteGuiderNum) {
        this.inviteGuiderNum = inviteGuiderNum;
    }

    public String getInvitGuiderName() {
        return invitGuiderName;
    }

    public void setInvitGuiderName(String invitGuiderName) {
        this.invitGuiderName = invitGuiderName;
    }

    public String getInvitGuiderId() {
        return invitGuiderId;
    }

    public void setInvitGuiderId(String invitGuiderId) {
        this.invitGuiderId = invitGuiderId;
    }

    /**
     * Link to the invitation QR code image, returned without any validation.
     */
    public String getInvitWechatQrCodeUrl() {
        return invitWechatQrCodeUrl;
    }

    public void setInvitWechatQrCodeUrl(String invitWechatQrCodeUrl) {
        this.invitWechatQrCodeUrl = invitWechatQrCodeUrl;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    /**
     * Read by UpgradeIntroActivity as the text shown above its condition list.
     */
    public String getUpgradeTips() {
        return upgradeTips;
    }

    public void setUpgradeTips(String upgradeTips) {
        this.upgradeTips = upgradeTips;
    }

    public String getCompareTips() {
        return compareTips;
    }

    public void setCompareTips(String compareTips) {
        this.compareTips = compareTips;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show in this bean.
     * It is null if the list was never set or filled.
     */
    public List<UpgradeBean> getUpgradeList() {
        return upgradeList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this bean too.
     */
    public void setUpgradeList(List<UpgradeBean> upgradeList) {
        this.upgradeList = upgradeList;
    }

    public List<PrivilegeBean> getPrivilegeList() {
        return privilegeList;
    }

    public void setPrivilegeList(List<PrivilegeBean> privilegeList) {
        this.privilegeList = privilegeList;
    }

    /**
     * Elements are NextPrivilegeBean, the item type of NextPrivilegeAdapter, not the nested
     * PrivilegeBean.
     */
    public List<NextPrivilegeBean> getNextPrivilegeList() {
        return nextPrivilegeList;
    }

    public void setNextPrivilegeList(List<NextPrivilegeBean> nextPrivilegeList) {
        this.nextPrivilegeList = nextPrivilegeList;
    }

    /**
     * 升级信息
     */
    public static class UpgradeBean implements Serializable {
        // 升级图片
        private String picUrl;
        // 升级指标项
        private String upgradeType;
        // 升级指标项标签
        private String upgradeTypeLabel;
        // 晋级完成百分比
        private String percent;
        // 完成数
        private String percentLabel;
        // 下一等级信息
        private List<NextUpgradeTipBean> nextUpgradeList;

        /**
         * Icon link that UpgradeAdapter resizes before loading.
         */
        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * Compared with UpgradeType.UPGRADE_TYPE_RATE ("1"). Any other value, null included, makes
         * sub-condition values show with a ¥ prefix.
         */
        public String getUpgradeType() {
            return upgradeType;
        }

        public void setUpgradeType(String upgradeType) {
            this.upgradeType = upgradeType;
        }

        public String getUpgradeTypeLabel() {
            return upgradeTypeLabel;
        }

        public void setUpgradeTypeLabel(String upgradeTypeLabel) {
            this.upgradeTypeLabel = upgradeTypeLabel;
        }

        /**
         * Completion percentage as text, e.g. "60", which UpgradeAdapter parses to the int 60 for
         * its progress bar.
         */
        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        /**
         * Shown as-is next to the progress bar.
         */
        public String getPercentLabel() {
            return percentLabel;
        }

        public void setPercentLabel(String percentLabel) {
            this.percentLabel = percentLabel;
        }

        /**
         * Sub-conditions handed to a NextUpgradeTipAdapter on the upgrade explanation screen.
         */
        public List<NextUpgradeTipBean> getNextUpgradeList() {
            return nextUpgradeList;
        }

        public void setNextUpgradeList(List<NextUpgradeTipBean> nextUpgradeList) {
            this.nextUpgradeList = nextUpgradeList;
        }
    }

    /**
     * 当前特权
     */
    public static class PrivilegeBean implements Serializable {
        // 图片
        private String picUrl;
        // 名称
        private String name;
        // 特权描述
        private String summary;

        /**
         * Plain holder for one current privilege; nothing in this class reads or changes its
         * values.
         */
        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
