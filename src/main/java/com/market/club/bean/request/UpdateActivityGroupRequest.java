/*
 * Holds activity group update fields with a groupNumber, including activity location and time, all
 * strings.
 */
package com.market.club.bean.request;

public class UpdateActivityGroupRequest {
    public String groupNumber;
    public String groupName;
    public String openFlag;
    public String promoteWord;
    public String interestType;
    public String organizationLocation;
    public String introduction;
    public String activityLocation;
    public String activityTime;
}
