package app.zalletix.view.homepage.customadapter.bean;

/**
 * One module of a home page template, as the server sends it.
 */
public class BaseDataBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
