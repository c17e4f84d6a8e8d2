/*
 * Stand-in for the maker's chat module (not served; its chat service needs the business's
 * account): without the chat service no message comes, so nothing is unread.
 */
package com.u1city.rongcloud;

import com.u1city.rongcloud.callback.UnreadCountCallback;

public class RongCloudManager {
    private static final RongCloudManager INSTANCE = new RongCloudManager();

    public static RongCloudManager getInstance() {
        return INSTANCE;
    }

    public void getUnreadCount(UnreadCountCallback callback) {
        callback.onResult(0);
    }
}
