/*
 * Stand-in for the RongCloud IM kit's IMCenter, which no registry serves: the conversation
 * screen's click listener, message listeners and notification settings, over RongIMClient.
 */
package io.rong.imkit;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class IMCenter {

    private static final IMCenter INSTANCE = new IMCenter();
    private static ConversationClickListener conversationClickListener;

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        RongIMClient.getInstance().addOnReceiveMessageListener(listener);
    }

    public void removeOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        RongIMClient.getInstance().removeOnReceiveMessageListener(listener);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }
}
