/*
 * Stand-in for the RongCloud IM lib's ConversationIdentifier, which no registry serves: the type
 * and target id that name a conversation.
 */
package io.rong.imlib.model;

public class ConversationIdentifier {

    private final Conversation.ConversationType type;
    private final String targetId;

    public ConversationIdentifier(Conversation.ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    @Override
    public String toString() {
        return "ConversationIdentifier{type=" + type.getName() + ", targetId=" + targetId + "}";
    }
}
