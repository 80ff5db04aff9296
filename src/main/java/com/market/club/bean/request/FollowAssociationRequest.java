/*
 * Holds an association id and its follow status, both strings.
 */
package com.market.club.bean.request;

public class FollowAssociationRequest {
    public String id;
    public String followLeagueStatus;
}
