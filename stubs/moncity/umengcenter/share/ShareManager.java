/*
 * Stand-in for the maker's share module (not served; its platforms need their apps and
 * accounts): hands the title, text, link and picture address on to Android's share chooser, which
 * lists the apps that can take them. A share without text hands on its link alone.
 */
package moncity.umengcenter.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param platforms where the app offers the share; the chooser offers the apps instead
     * @param tipsView  a view the app shows above its platforms; the chooser has no room for it
     * @param tracker   the app's record of the share, or null; the chooser tells nothing back
     */
    public void share(Activity activity, ShareContent content, Platform[] platforms, View tipsView, Object tracker) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(content.getContent()) ? content.getUrl() : content.getContent() + "\n" + content.getUrl());
        if (content.getImageUrl() != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(content.getImageUrl()));
        }
        activity.startActivity(Intent.createChooser(send, content.getTitle()));
    }
}
