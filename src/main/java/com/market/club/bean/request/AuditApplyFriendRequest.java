/*
 * Holds an audit decision: application log id and status, both ints defaulting to 0.
 */
package com.market.club.bean.request;

public class AuditApplyFriendRequest {
    public int applyLogId;
    public int auditStatus;
}
