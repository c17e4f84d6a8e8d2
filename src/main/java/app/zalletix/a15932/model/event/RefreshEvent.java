package app.zalletix.a15932.model.event;

/**
 * Told on the EventBus when the member centre is to load again.
 */
public class RefreshEvent {
    public boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
