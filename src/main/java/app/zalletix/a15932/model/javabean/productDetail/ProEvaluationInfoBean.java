package app.zalletix.a15932.model.javabean.productDetail;

/**
 * What customers said of an item: how many evaluations, and the newest.
 */
public class ProEvaluationInfoBean {
    private int evaluationNum;
    private String content;

    public int getEvaluationNum() {
        return evaluationNum;
    }

    public String getContent() {
        return content;
    }
}
