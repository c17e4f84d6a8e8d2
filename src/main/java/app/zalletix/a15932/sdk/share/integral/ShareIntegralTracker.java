package app.zalletix.a15932.sdk.share.integral;

import android.content.Context;

/**
 * What a share that earns points was of: its type (1 an item) and the item.
 */
public class ShareIntegralTracker {
    private final Context context;
    private int shareType;
    private String itemId;

    public ShareIntegralTracker(Context context) {
        this.context = context;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
