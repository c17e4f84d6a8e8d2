package app.zalletix.a15932.model.javabean.share;

/**
 * The business's settings for sharing items: whether a share earns points, how many, and the most
 * a day.
 */
public class ShareBusinessConfigBean {
    private int isOpenShareItemSendIntegral;
    private int shareItemIntegralNum;
    private int maxItemIntegralNum;

    public boolean isOpenShareItemSendIntegral() {
        return isOpenShareItemSendIntegral == 1;
    }

    public int getShareItemIntegralNum() {
        return shareItemIntegralNum;
    }

    public int getMaxItemIntegralNum() {
        return maxItemIntegralNum;
    }
}
