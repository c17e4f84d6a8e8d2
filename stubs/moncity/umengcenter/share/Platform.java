/*
 * Stand-in for the maker's share module (not served): where a share can go.
 */
package moncity.umengcenter.share;

public enum Platform {
    WECHAT, WECHAT_MOMENTS
}
