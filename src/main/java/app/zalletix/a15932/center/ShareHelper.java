package app.zalletix.a15932.center;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

/**
 * Where the app offers a share to go.
 */
public class ShareHelper {

    public static Platform[] getPlatforms(ShareContent content) {
        return Platform.values();
    }
}
