/*
 * Holds material creation fields, all strings: name, interest type, introduction, rules, related
 * terms and tutorials.
 */
package com.market.club.bean.request;

public class CreateMaterialRequest {
    public String activityMaterialName;
    public String interestType;
    public String introduction;
    public String activityRules;
    public String relatedTerms;
    public String relatedTutorials;
}
