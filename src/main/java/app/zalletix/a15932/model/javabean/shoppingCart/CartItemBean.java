/*
 * A cart line as received: text for the id, price and flags, an int quantity, and the selection
 * kept as the server's raw string.
 */
package app.zalletix.a15932.model.javabean.shoppingCart;

/**
 * An item of the cart.
 */
public class CartItemBean {
    private String itemCartId;
    private String isPromotion;
    private String title;
    private String skuName;
    private String price;
    private int quantity;
    private String reason;

    public String getItemCartId() {
        return itemCartId;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public String getTitle() {
        return title;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Selected is "1" as the server sends it.
     */
    private String isSelected;

    /**
     * Only the exact text "1" counts as selected, so null, "0" or " 1" give false; calling equals
     * on the literal keeps a null isSelected from throwing.
     */
    public boolean getIsSelected() {
        return "1".equals(isSelected);
    }

    /**
     * Takes the server's string form, so pass "1" to select and anything else to clear.
     */
    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
