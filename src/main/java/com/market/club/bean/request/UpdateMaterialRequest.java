/*
 * Holds material update fields with an id: name, interest type, introduction, rules, terms and
 * tutorials.
 */
package com.market.club.bean.request;

public class UpdateMaterialRequest {
    public String id;
    public String activityMaterialName;
    public String interestType;
    public String introduction;
    public String activityRules;
    public String relatedTerms;
    public String relatedTutorials;
}
