package app.zalletix.a15932.model.modelWork.share;

import app.zalletix.a15932.core.AppSession;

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

    /**
     * The app's own parameters for a page that asks for them (app=1 and the customer).
     */
    public static String buildParams() {
        return "&app=1&customerId=" + AppSession.getCustomerId();
    }
}
