/*
 * Stand-in for the RongCloud IM lib's text message ("RC:TxtMsg"), which no registry serves.
 */
package io.rong.imlib.model;

import java.util.Collections;
import java.util.List;

public class TextMessage extends MessageContent {

    private final String content;

    public TextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public List<String> getSearchableWord() {
        return Collections.singletonList(content);
    }

    @Override
    public String toString() {
        return content;
    }
}
