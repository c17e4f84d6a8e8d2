package app.zalletix.a15932.sdk.IM;

/**
 * Told on the EventBus when the count of unread chat messages changes.
 */
public class IMUnreadEvent {
    private final int count;

    public IMUnreadEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
