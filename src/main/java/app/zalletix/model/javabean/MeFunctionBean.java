package app.zalletix.model.javabean;

/**
 * An entry of the member centre's menu: its name, icon, the kind of screen it opens and its unread
 * count (as text).
 */
public class MeFunctionBean {
    private String name;
    private int type;
    private int logo;
    private String unreadnum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getUnreadnum() {
        return unreadnum;
    }

    public void setUnreadnum(String unreadnum) {
        this.unreadnum = unreadnum;
    }
}
