/*
 * Stand-in for the maker's share module (not served): what a WeChat share adds.
 */
package moncity.umengcenter.share.engine;

public class WechatConfig {
    private String scanTip;

    public String getScanTip() {
        return scanTip;
    }

    public void setScanTip(String scanTip) {
        this.scanTip = scanTip;
    }
}
