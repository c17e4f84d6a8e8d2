/*
 * Stand-in for the maker's chat module (not served): the answer to an unread count.
 */
package com.u1city.rongcloud.callback;

public interface UnreadCountCallback {
    void onResult(int count);
}
