/*
 * Holds association creation fields: league name, interest type, introduction and location.
 */
package com.market.club.bean.request;

public class CreateAssociationlRequest {
    public String leagueName;
    public String interestType;
    public String introduction;
    public String organizationLocation;
}
