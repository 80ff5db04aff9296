/*
 * Holds a reply to a discussion: its id, the comment and an at-user number.
 */
package com.market.club.bean.request;

public class CreateReplyDiscussRequest {
    public String discussId;
    public String commentContent;
    public String atUserNumber;
}
