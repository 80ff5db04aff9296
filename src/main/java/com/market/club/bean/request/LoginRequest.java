/*
 * Holds login fields: phone, verification code and session id.
 */
package com.market.club.bean.request;

public class LoginRequest {
    public String phone;
    public String verificationCode;
    public String sessionId;
}
