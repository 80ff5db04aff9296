/*
 * Enumerates response codes. HTTP-style numeric codes come from the int constructor and business
 * codes from the String constructor, each with a message describing the case.
 */
package com.market.club.base;

public enum ResultCode {

    REQUEST_SUECCESS(200, "接口请求成功"),

    REQUEST_NEDD_BIND_PHONE_NUM(205, "三方登录后需要绑定手机号操作"),

    REQUEST_ILLEGAL_ACCESS(401, "非法访问"),

    REQUEST_FAILURE(500, "接口请求失败或服务器错误"),

    REQUEST_TOKEN_OUT_OF_DATE(501, "token过期，需要刷新token"),

    //业务码
    BUSINESS_CODE_SUCCESS("10", "业务码，请求成功"),
    /**
     * 非交易日
     */
    NOT_TRADE_DAY("30",""),

    /**
     * 有未支付订单,需要跳转订单界面
     */
    HAS_NO_PAY_ORDER("30", "有未支付订单,需要跳转订单界面");


    /**
     * Set only by the int constructor, so business-code constants keep the default value 0.
     */
    public int code;
    public String message;
    /**
     * Set only by the String constructor, so the numeric constants leave it null.
     */
    public String businessCode;


    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    ResultCode(String businessCode, String message) {
        this.businessCode = businessCode;
        this.message = message;
    }


}
