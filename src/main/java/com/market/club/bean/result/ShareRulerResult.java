/*
 * Its data field has the type ShareRulerResult itself, so a nested object is read with the same
 * status, msg, fail and data fields and may nest again.
 */
package com.market.club.bean.result;

public class ShareRulerResult extends BaseInforOfResult {
    public ShareRulerResult data;
}
