/*
 * Holds group creation fields, all strings: name, interest type, introduction, open flag, promote
 * word and location.
 */
package com.market.club.bean.request;

public class CreateGroupRequest {
    public String groupName;
    public String interestType;
    public String introduction;
    public String openFlag;
    public String promoteWord;
    public String organizationLocation;
}
