package app.zalletix.a15932.model.javabean.liveShow;

/**
 * Told on the EventBus to a live show: what the customer did ("LIVE_ADD_CART").
 */
public class LiveEventBean {
    private final int type;
    private final String action;

    public LiveEventBean(int type, String action) {
        this.type = type;
        this.action = action;
    }
}
