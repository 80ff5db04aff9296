/*
 * Holds a group number and the member note to set.
 */
package com.market.club.bean.request;

public class UpdateGroupPersonalNameRequest {
    public String groupNumber;
    public String memberNotes;
}
