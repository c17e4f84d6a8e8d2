package app.zalletix.a15932.sdk.IM;

import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;

/**
 * What a chat opens with: the card of the item the customer asks about.
 */
public class ImChatParams {
    private String itemId;
    private String title;
    private String picUrl;
    private String price;

    public static ImChatParams fromProduct(ProDetailBean bean) {
        ImChatParams params = new ImChatParams();
        params.itemId = bean.getLocalItemId();
        params.title = bean.getTitle();
        params.picUrl = bean.getPicUrl();
        params.price = bean.getMemberPrice();
        return params;
    }

    public String getTitle() {
        return title;
    }
}
