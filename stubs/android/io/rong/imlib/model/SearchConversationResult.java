/*
 * Stand-in for the RongCloud IM lib's SearchConversationResult, which no registry serves: a
 * conversation whose latest message is its newest one that matched the search.
 */
package io.rong.imlib.model;

public class SearchConversationResult {

    private final Conversation conversation;

    public SearchConversationResult(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
