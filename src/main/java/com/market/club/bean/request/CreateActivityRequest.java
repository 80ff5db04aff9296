/*
 * Holds activity creation fields, all strings, including activity location, time and association
 * group number.
 */
package com.market.club.bean.request;

public class CreateActivityRequest {
    public String groupName;
    public String interestType;
    public String introduction;
    public String openFlag;
    public String promoteWord;
    public String organizationLocation;
    public String activityLocation;
    public String activityTime;
    public String associationGroupNumber;
}
