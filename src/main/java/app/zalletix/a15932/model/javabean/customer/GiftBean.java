package app.zalletix.a15932.model.javabean.customer;

/**
 * A gift of a member level.
 */
public class GiftBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
