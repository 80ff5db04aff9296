/*
 * The refreshed token comes back as the plain String in data.
 */
package com.market.club.bean.result;

public class UpdateTokenResult extends BaseInforOfResult {
    public String data;
}
