/*
 * Holds a complaint: module type and id, an int complaint type, and content.
 */
package com.market.club.bean.request;

public class ComplaitBeanRequest {
    public String moduleType;
    public String moduleId;
    public int complaintType;
    public String complaintContent;
}
