/*
 * Holds a group-join application: group number, note and school.
 */
package com.market.club.bean.request;

public class ApplyJoinGroupRequest {
    public String groupNumber;
    public String applyNote;
    public String school;
}
