/*
 * Holds a service entry: a name string and two ints, urlService and type.
 */
package com.market.club.bean.request;

public class MeServiceBean {
    public String nameService;
    public int urlService;
    public int type;
}
