/*
 * Builds the agreement and privacy page addresses once, from NetWorkManager's base URL, when the
 * class is first used.
 */
package com.market.club.base;

import com.market.club.net.NetWorkManager;

public class UrlConstantH5 {

    public static final String H5_USER_AGREEMENT = NetWorkManager.getBaseUrl() + "h5/user_agreement.html";

    public static final String H5_PRIVACY_PROTECTION = NetWorkManager.getBaseUrl() + "h5/privacy_protection.html";
}
