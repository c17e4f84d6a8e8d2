package app.zalletix.a15932.model.javabean.H5;

/**
 * The page the web screen shows: its address, its kind (WebPageFilterPresenter's types), the
 * address a native screen is handed (its filter URL), and whether it may be shared. Pages are
 * loaded by GET (no form to post again).
 */
public class WebPageBean implements Cloneable {
    private String webPageUrl = "";
    private String filterPageUrl;
    private int webPageType;
    private boolean sharePage;
    private boolean post;
    private String postKeyValue;

    @Override
    public WebPageBean clone() {
        try {
            return (WebPageBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public String getFilterPageUrl() {
        return filterPageUrl;
    }

    public void setFilterPageUrl(String filterPageUrl) {
        this.filterPageUrl = filterPageUrl;
    }

    public int getWebPageType() {
        return webPageType;
    }

    public void setWebPageType(int webPageType) {
        this.webPageType = webPageType;
    }

    public boolean isSharePage() {
        return sharePage;
    }

    public void setSharePage(boolean sharePage) {
        this.sharePage = sharePage;
    }

    public boolean isPost() {
        return post;
    }

    public String getPostKeyValue() {
        return postKeyValue;
    }
}
