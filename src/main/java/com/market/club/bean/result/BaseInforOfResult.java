/*
 * Shared outcome fields that most results in this package extend, so each subclass adds only its
 * data payload.
 */
package com.market.club.bean.result;

public class BaseInforOfResult {
    /**
     * Boxed types, so a missing field stays null; unboxing status or fail for a comparison would
     * then throw a NullPointerException.
     */
    public Integer status;
    public String msg;
    public Boolean fail;
}
