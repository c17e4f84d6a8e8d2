/*
 * An immutable pair of a service label's title and its explanation, both fixed at construction and
 * only read afterwards.
 */
package app.zalletix.a15932.model.javabean.productDetail;

/**
 * What a label of a service stands for.
 */
public class ItemServiceTipsBean {
    private final String title;
    private final String summary;

    public ItemServiceTipsBean(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
