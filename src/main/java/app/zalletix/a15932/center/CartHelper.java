package app.zalletix.a15932.center;

/**
 * The cart as other screens see it: its item count, kept until the cart changes.
 */
public class CartHelper {
    private static final CartHelper INSTANCE = new CartHelper();
    /**
     * Null when not known.
     */
    private Integer cartCount;

    public static CartHelper getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        cartCount = null;
    }
}
