package app.zalletix.view.shopcart.event;

/**
 * The cart changed (type 0: its count, shown as carNumText where there is one).
 */
public class ShopCartEvent {
    private int type;
    private String carNumText;

    public ShopCartEvent() {
    }

    public ShopCartEvent(String carNumText) {
        this.carNumText = carNumText;
    }

    public int getType() {
        return type;
    }

    public String getCarNumText() {
        return carNumText;
    }
}
