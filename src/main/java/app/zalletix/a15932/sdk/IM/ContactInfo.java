package app.zalletix.a15932.sdk.IM;

/**
 * Whom the customer chats with: the guide, by chat account and the name to show.
 */
public class ContactInfo {
    private String imAccount;
    private String showName;

    public ContactInfo() {
    }

    public ContactInfo(String imAccount, String showName) {
        this.imAccount = imAccount;
        this.showName = showName;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getShowName() {
        return showName;
    }
}
