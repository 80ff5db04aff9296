/*
 * Stand-in for the RongCloud IM lib's client, which no registry serves. No IM server can be had,
 * so the session, the messages and each user's groups and notification settings live in this
 * process; callbacks answer on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public abstract static class ConnectCallback {
        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        /**
         * Only two of the RongCloud SDK's many connection statuses exist here, so listeners never
         * hear of connecting, network loss, being kicked offline or a bad token.
         */
        enum ConnectionStatus {
            CONNECTED(0), SIGN_OUT(1);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageWrapperListener {
        boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public enum ErrorCode {
        NOT_CONNECTED
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final List<Message> MESSAGES = new ArrayList<>();
    // userId -> groupId -> when the user first opened or sent in the group
    private static final Map<String, Map<String, Long>> GROUPS = new HashMap<>();
    private static final Map<String, Conversation.ConversationNotificationStatus> STATUSES = new HashMap<>();
    private static final List<OnReceiveMessageWrapperListener> RECEIVERS = new ArrayList<>();
    private static ConnectionStatusListener statusListener;
    private static String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        final ConnectionStatusListener listener = statusListener;
        if (listener != null) post(() -> listener.onChanged(status));
    }

    /** Tokens have the form "<userId>@im.<random>"; that user becomes the current user. */
    public static void connect(String token, int timeLimit, final ConnectCallback callback) {
        // Unlike the SDK, which hands the token to the RongCloud server, this stub accepts any
        // token with a nonempty user part before "@im." and ignores timeLimit.
        int at = token == null ? -1 : token.indexOf("@im.");
        if (at <= 0) {
            post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        final String userId = token.substring(0, at);
        currentUserId = userId;
        post(() -> {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(userId);
        });
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public void logout() {
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        RECEIVERS.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        RECEIVERS.remove(listener);
    }

    /** Makes the current user a member of the group, so its conversation is in their list. */
    public void openConversation(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP && currentUserId != null) {
            join(currentUserId, targetId);
        }
    }

    private static void join(String userId, String groupId) {
        Map<String, Long> groups = GROUPS.get(userId);
        if (groups == null) GROUPS.put(userId, groups = new HashMap<>());
        if (!groups.containsKey(groupId)) groups.put(groupId, System.currentTimeMillis());
    }

    /** Stores a message from its sender and hands it to the listeners if it is for the current user. */
    public void sendMessage(final Message message) {
        // There is no send callback, and the sender is whatever the caller put on the message
        // rather than the connected user, whom the SDK would set.
        message.setSentTime(System.currentTimeMillis());
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            join(message.getSenderUserId(), message.getTargetId());
        }
        MESSAGES.add(message);
        if (currentUserId != null && !currentUserId.equals(message.getSenderUserId()) && targetOf(message) != null) {
            for (final OnReceiveMessageWrapperListener listener : new ArrayList<>(RECEIVERS)) {
                // Here left is always 0 and hasPackage and offline are always false, because this
                // stub never delivers batches or messages held while offline.
                post(() -> listener.onReceived(message, 0, false, false));
            }
        }
    }

    /** The conversation target the message has for the current user, or null if it is not theirs. */
    private static String targetOf(Message message) {
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            Map<String, Long> groups = GROUPS.get(currentUserId);
            return groups != null && groups.containsKey(message.getTargetId()) ? message.getTargetId() : null;
        }
        if (currentUserId.equals(message.getSenderUserId())) return message.getTargetId();
        return currentUserId.equals(message.getTargetId()) ? message.getSenderUserId() : null;
    }

    /** The current user's messages in one conversation, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> found = new ArrayList<>();
        if (currentUserId == null) return found;
        for (Message message : MESSAGES) {
            if (message.getConversationType() == type && targetId.equals(targetOf(message))) found.add(message);
        }
        return found;
    }

    /** The current user's conversations, newest first. */
    public List<Conversation> getConversationList() {
        Map<String, Conversation> found = new LinkedHashMap<>();
        if (currentUserId == null) return new ArrayList<>();
        Map<String, Long> groups = GROUPS.get(currentUserId);
        if (groups != null) {
            for (Map.Entry<String, Long> group : groups.entrySet()) {
                found.put("group/" + group.getKey(),
                        new Conversation(Conversation.ConversationType.GROUP, group.getKey(), group.getValue()));
            }
        }
        for (Message message : MESSAGES) {
            String target = targetOf(message);
            if (target == null) continue;
            String key = message.getConversationType().getName() + "/" + target;
            Conversation conversation = found.get(key);
            if (conversation == null) {
                found.put(key, conversation = new Conversation(message.getConversationType(), target, 0));
            }
            conversation.setLatestMessage(message);
        }
        List<Conversation> list = new ArrayList<>(found.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    private static String statusKey(Conversation.ConversationType type, String targetId) {
        return currentUserId + "/" + type.getName() + "/" + targetId;
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (currentUserId == null) {
            post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
            return;
        }
        Conversation.ConversationNotificationStatus status = STATUSES.get(statusKey(type, targetId));
        final Conversation.ConversationNotificationStatus answer =
                status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status;
        post(() -> callback.onSuccess(answer));
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            final Conversation.ConversationNotificationStatus status,
            final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (currentUserId == null) {
            if (callback != null) post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
            return;
        }
        STATUSES.put(statusKey(type, targetId), status);
        if (callback != null) post(() -> callback.onSuccess(status));
    }

    /** The current user's conversations of the given types whose text messages hold the keyword. */
    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
            final ResultCallback<List<SearchConversationResult>> callback) {
        if (currentUserId == null) {
            post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
            return;
        }
        final List<SearchConversationResult> results = new ArrayList<>();
        // Only whether objectNames contains the text type is checked, and matching is a plain
        // substring test on the text, not the SDK's searchable words.
        if (!keyword.isEmpty() && Arrays.asList(objectNames).contains("RC:TxtMsg")) {
            for (Conversation conversation : getConversationList()) {
                if (!Arrays.asList(types).contains(conversation.getConversationType())) continue;
                Message match = null;
                for (Message message : getHistoryMessages(conversation.getConversationType(), conversation.getTargetId())) {
                    if (((TextMessage) message.getContent()).getContent().contains(keyword)) match = message;
                }
                if (match != null) {
                    Conversation found = new Conversation(conversation.getConversationType(), conversation.getTargetId(), 0);
                    found.setLatestMessage(match);
                    results.add(new SearchConversationResult(found));
                }
            }
        }
        post(() -> callback.onSuccess(results));
    }
}
