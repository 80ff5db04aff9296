/*
 * Holds association update fields with an id: name, interest type, introduction and location.
 */
package com.market.club.bean.request;

public class UpdateAssociationlRequest {
    public String id;
    public String leagueName;
    public String interestType;
    public String introduction;
    public String organizationLocation;
}
