package app.zalletix.a15932.model.javabean.liveShow;

/**
 * A live show that presents an item.
 */
public class LiveInfoBean {
    private String liveId;
    private String title;

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }
}
