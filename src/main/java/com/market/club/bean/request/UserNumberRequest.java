/*
 * Carries one user number as a public, mutable field.
 */
package com.market.club.bean.request;

public class UserNumberRequest {
    public String userNumber;
}
