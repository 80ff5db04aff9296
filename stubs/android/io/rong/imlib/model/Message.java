/*
 * Stand-in for the RongCloud IM lib's Message, which no registry serves: one message sent in a
 * conversation, as the sender addressed it.
 */
package io.rong.imlib.model;

/**
 * The library's Message also carries a message id, direction and send and receive statuses; this
 * stub keeps only five fields.
 */
public class Message {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final MessageContent content;
    private String senderUserId;
    private long sentTime;

    public Message(Conversation.ConversationType conversationType, String targetId, MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    @Override
    public String toString() {
        return "Message{" + conversationType.getName() + ", targetId=" + targetId + ", sender="
                + senderUserId + ", sentTime=" + sentTime + ", content=" + content + "}";
    }
}
