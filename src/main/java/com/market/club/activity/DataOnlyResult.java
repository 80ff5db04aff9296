/*
 * Result type that adds a plain string data field to the shared status and msg fields.
 */
package com.market.club.activity;

import com.market.club.bean.result.BaseInforOfResult;

public class DataOnlyResult extends BaseInforOfResult {

    public String data;
}
