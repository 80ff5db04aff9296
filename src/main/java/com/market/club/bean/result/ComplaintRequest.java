/*
 * Holds a single piece of feedback text; it extends no base class and carries no status fields.
 */
package com.market.club.bean.result;

public class ComplaintRequest {
    public String feedbackContent;
}
