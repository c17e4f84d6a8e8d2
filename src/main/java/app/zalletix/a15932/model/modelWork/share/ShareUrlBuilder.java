package app.zalletix.a15932.model.modelWork.share;

/**
 * The link that a share hands on.
 */
public class ShareUrlBuilder {

    /**
     * The page's own address: the shop server's pages take their share parameters in the query, so
     * the link is shared as it is.
     */
    public static String build(String url) {
        return url;
    }
}
