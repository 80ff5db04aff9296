/*
 * Same status, msg and fail fields as BaseInforOfResult plus a plain String data, but it is not a
 * subclass, so code taking a BaseInforOfResult cannot accept it.
 */
package com.market.club.bean.result;

public class BaseInforOfDataResult {
    public Integer status;
    public String msg;
    public String data;
    public Boolean fail;
}
