/*
 * Stand-in for the RongCloud IM lib's MessageContent, which no registry serves: the body of a
 * message and the words a search looks in.
 */
package io.rong.imlib.model;

import java.util.List;

public abstract class MessageContent {

    public abstract List<String> getSearchableWord();
}
