/*
 * Holds a user name and a school, both strings.
 */
package com.market.club.bean.request;

public class ModifyUserInforRequest {
    public String userName;
    public String school;
}
