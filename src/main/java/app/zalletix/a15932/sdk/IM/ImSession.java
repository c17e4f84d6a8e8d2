package app.zalletix.a15932.sdk.IM;

/**
 * What the next chat opens with, and whether the product detail opened it.
 */
public class ImSession {
    private static ImChatParams chatParams;
    private static boolean fromProductDetail;

    public static void setChatParams(ImChatParams params) {
        chatParams = params;
    }

    public static ImChatParams getChatParams() {
        return chatParams;
    }

    public static void setFromProductDetail(boolean fromProductDetail) {
        ImSession.fromProductDetail = fromProductDetail;
    }
}
