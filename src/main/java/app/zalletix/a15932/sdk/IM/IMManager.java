package app.zalletix.a15932.sdk.IM;

import android.app.Activity;
import android.view.View;

import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.module.common.JsonResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import app.zalletix.a15932.core.App;

/**
 * The customer's chat with the business: its account, and the conversation last opened, with the
 * customer service or with a contact (the guide).
 */
public class IMManager {
    private static final IMManager INSTANCE = new IMManager();

    public static IMManager getInstance() {
        return INSTANCE;
    }

    private ContactInfo conversation;
    private boolean serviceConversation;
    /**
     * The messages the chat service holds unread for the customer (none come without the chat
     * service).
     */
    private int unreadCount;

    /**
     * Chat is ready once the customer has a chat account.
     */
    public boolean isServiceReady() {
        return !PreferencesUtil.getString(App.getContext(), "IM_ACCOUNT").isEmpty();
    }

    /**
     * Without a chat account the guide can't be reached; the customer service answers.
     */
    public boolean isServiceBusy() {
        return !isServiceReady();
    }

    /**
     * Opens the chat with the customer service.
     */
    public void startChat(boolean fromOrder, Activity activity) {
        conversation = null;
        serviceConversation = true;
    }

    public void startChat(boolean fromOrder, Activity activity, ContactInfo contact) {
        conversation = contact;
        serviceConversation = false;
    }

    /**
     * Opens the chat with the chat user, with the card that ImSession holds.
     */
    public void startChat(Activity activity, String chatUserId) {
        conversation = new ContactInfo(chatUserId, null);
        serviceConversation = false;
    }

    /**
     * Shows the event's count on the badge, which hides without unread messages.
     *
     * @param dot the badge as a dot without the number
     */
    public void showUnreadCount(IMUnreadEvent event, IMUnReadView view, boolean dot) {
        view.setText(dot ? "" : String.valueOf(event.getCount()));
        view.setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Tells the screens the unread count again.
     */
    public void syncUnreadCount() {
        EventBus.getDefault().post(new IMUnreadEvent(unreadCount));
    }

    /**
     * The contact of the conversation last opened; null for the customer service.
     */
    public ContactInfo getConversation() {
        return conversation;
    }

    public boolean isServiceConversation() {
        return serviceConversation;
    }

    public void saveAccount(JsonResult result) throws JSONException {
        PreferencesUtil.putString(App.getContext(), "IM_ACCOUNT", result.getString("imAccount"));
        PreferencesUtil.putString(App.getContext(), "IM_TOKEN", result.getString("imToken"));
        PreferencesUtil.putString(App.getContext(), "GUIDER_IM_ACCOUNT", result.getData().optString("guiderImAccount"));
    }
}
