/*
 * Stand-in for the RongCloud IM kit's BaseUiConversation, which no registry serves: one row of
 * the conversation list.
 */
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

public class BaseUiConversation {

    private final Conversation conversation;

    public BaseUiConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public ConversationIdentifier getConversationIdentifier() {
        return new ConversationIdentifier(conversation.getConversationType(), conversation.getTargetId());
    }
}
