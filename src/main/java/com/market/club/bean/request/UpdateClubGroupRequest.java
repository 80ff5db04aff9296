/*
 * Holds club group update fields with a groupNumber: name, open flag, promote word, interest,
 * location and introduction.
 */
package com.market.club.bean.request;

public class UpdateClubGroupRequest {
    public String groupNumber;
    public String groupName;
    public String openFlag;
    public String promoteWord;
    public String interestType;
    public String organizationLocation;
    public String introduction;
}
