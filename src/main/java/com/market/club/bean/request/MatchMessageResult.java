/*
 * Holds one matched message: target, id, conversation type, name, avatar and content, plus two
 * long time values.
 */
package com.market.club.bean.request;

public class MatchMessageResult {
    public String targetId;
    public String id;
    public String conversationType;
    public String name;
    public String avatarUrl;
    public String content;
    public long time;
    public long fixedMsgSentTime;
}
