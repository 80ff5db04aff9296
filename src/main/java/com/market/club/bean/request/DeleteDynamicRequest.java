/*
 * Holds the single id string of a dynamic to delete.
 */
package com.market.club.bean.request;

public class DeleteDynamicRequest {
    public String id;
}
