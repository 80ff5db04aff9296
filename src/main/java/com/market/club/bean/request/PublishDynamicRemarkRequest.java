/*
 * Holds a comment on a group dynamic: its content and an at-user number.
 */
package com.market.club.bean.request;

public class PublishDynamicRemarkRequest {
    public String groupDynamicId;
    public String commentContent;
    public String atUserNumber;
}
