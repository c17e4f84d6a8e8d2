/*
 * Stand-in for the maker's share module (not served): the QR code a share can carry, with its
 * title.
 */
package moncity.umengcenter.share.engine;

public class QrCodeParam {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
