package com.market.club.net;

/**
 * 请求回调数据解析.
 *
 * @param <T> 数据类型
 */
public class BaseOutResult<T> {
    /**
     * Typed payload; code and message below report the request's outcome.
     */
    public T data;
    public String message;
    public int code;
}
