/*
 * Holds a group number and its follow status, both strings.
 */
package com.market.club.bean.request;

public class FollowGroupRequest {
    public String groupNumber;
    public String followGroupStatus;
}
