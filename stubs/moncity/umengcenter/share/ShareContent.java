/*
 * Stand-in for the maker's share module (not served): what is shared.
 */
package moncity.umengcenter.share;

import moncity.umengcenter.share.engine.QrCodeParam;
import moncity.umengcenter.share.engine.WechatConfig;

public class ShareContent {
    private String title;
    private String content;
    private String imageUrl;
    private String url;
    private WechatConfig wechatConfig;
    private QrCodeParam qrCodeParam;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public WechatConfig getWechatConfig() {
        return wechatConfig;
    }

    public void setWechatConfig(WechatConfig wechatConfig) {
        this.wechatConfig = wechatConfig;
    }

    public QrCodeParam getQrCodeParam() {
        return qrCodeParam;
    }

    public void setQrCodeParam(QrCodeParam qrCodeParam) {
        this.qrCodeParam = qrCodeParam;
    }
}
