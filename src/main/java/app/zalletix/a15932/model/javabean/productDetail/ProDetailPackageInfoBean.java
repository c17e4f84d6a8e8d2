package app.zalletix.a15932.model.javabean.productDetail;

/**
 * The packages an item is sold in together with other items.
 */
public class ProDetailPackageInfoBean {
    private int packageNum;
    private String packageTitle;

    public int getPackageNum() {
        return packageNum;
    }

    public String getPackageTitle() {
        return packageTitle;
    }
}
