/*
 * Holds one reply as the server sends it, with getters only: who replied (name, logo), when and
 * what, the customer's own comment text it answers, and the id and title of that dynamic.
 */
package app.zalletix.model.javabean.comment;

/**
 * A reply to the customer's comment on a dynamic.
 */
public class CommenReplyBean {
    private String replyName;
    private String replyLogo;
    private String replyTime;
    private String replyContent;
    private String commentContent;
    private int dynamicId;
    private String dynamicTitle;

    public String getReplyName() {
        return replyName;
    }

    public String getReplyLogo() {
        return replyLogo;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }
}
