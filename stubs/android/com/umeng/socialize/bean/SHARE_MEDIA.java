/*
 * Stand-in for Umeng share's platform list, which no registry serves.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
