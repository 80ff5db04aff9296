/*
 * Holds a user number and the friend note to set.
 */
package com.market.club.bean.request;

public class ModifyFriendNameRequest {
    public String userNumber;
    public String friendNotes;
}
