/*
 * Stand-in for the RongCloud IM kit's RongIM, which no registry serves: connection, the
 * conversation list's behaviour listener, and opening the app's conversation screen.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static Class<? extends Activity> conversationActivity;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** The app's activity that hosts ConversationFragment; until it is set no conversation opens. */
    public static void setConversationActivity(Class<? extends Activity> activity) {
        conversationActivity = activity;
    }

    public static void connect(String token, int timeLimit, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, timeLimit, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
            String title, long fixedMsgSentTime) {
        // The title argument is dropped here, while RongIM hands it to the conversation screen, so
        // the opened screen gets only the type, the target and the sent time.
        if (conversationActivity == null) return;
        Intent intent = new Intent(context, conversationActivity);
        intent.putExtra("ConversationType", type.getName());
        intent.putExtra("targetId", targetId);
        intent.putExtra("fixedMsgSentTime", fixedMsgSentTime);
        context.startActivity(intent);
    }
}
