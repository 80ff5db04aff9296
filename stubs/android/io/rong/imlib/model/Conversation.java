/*
 * Stand-in for the RongCloud IM lib's Conversation, which no registry serves: one conversation of
 * the current user, with its latest message. Sender name and portrait come from the kit's cache.
 */
package io.rong.imlib.model;

import android.net.Uri;

import io.rong.imkit.userinfo.RongUserInfoManager;

public class Conversation {

    /**
     * The library's ConversationType has more kinds than these two, such as CHATROOM.
     */
    public enum ConversationType {
        PRIVATE("private"), GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private final ConversationType conversationType;
    private final String targetId;
    private MessageContent latestMessage;
    private long sentTime;
    private String senderUserId;

    public Conversation(ConversationType conversationType, String targetId, long sentTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.sentTime = sentTime;
    }

    public void setLatestMessage(Message message) {
        latestMessage = message.getContent();
        sentTime = message.getSentTime();
        senderUserId = message.getSenderUserId();
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    /**
     * Read from the kit's cache at each call, as is the portrait below; the library's Conversation
     * returns values stored on itself.
     */
    public String getSenderUserName() {
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(senderUserId);
        return sender == null ? null : sender.getName();
    }

    public String getPortraitUrl() {
        Uri portrait = null;
        if (conversationType == ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            if (group != null) portrait = group.getPortraitUri();
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
            if (user != null) portrait = user.getPortraitUri();
        }
        return portrait == null ? null : portrait.toString();
    }
}
