/*
 * Holds a friend application: the note and the friend's user number.
 */
package com.market.club.bean.request;

public class ApplyFriendRequest {
    public String applyNote;
    public String friendUserNumber;
}
