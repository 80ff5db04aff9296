/*
 * Holds the group number and the member number for a removal.
 */
package com.market.club.bean.request;

public class KichOutGroupRequest {
    public String groupNumber;
    public String memberNumber;
}
