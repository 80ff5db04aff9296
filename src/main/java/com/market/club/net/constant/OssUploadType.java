/*
 * Pairs each upload category with a string type code and a description. Per its own description,
 * an empty type or "8" selects the default bucket.
 */
package com.market.club.net.constant;

public enum OssUploadType {
    /**
     * 历史回听
     */
    UPLOAD_TYPE_HISTORY_PLAY("1", "历史回听bucket"),
    /**
     * 牛人课
     */
    UPLOAD_TYPE_VIDEO_CLASS("2", "牛人课"),
    /**
     * 版本补丁
     */
    UPLOAD_TYPE_PATCH("3", "版本补丁bucket"),
    /**
     * 商城图片
     */
    UPLOAD_TYPE_SHOPPING_PIC("4", "商城图片bucket"),
    /**
     * 商城视频
     */
    UPLOAD_TYPE_SHOPPING_VIDEO("5", "商城视频bucket"),
    /**
     * 头像
     */
    UPLOAD_TYPE_HEAD_PIC("6", "头像bucket"),
    /**
     * 斗牛TV回放
     */
    UPLOAD_TYPE_TV_REPLAY("7", "斗牛TV回放"),
    /**
     * 空或者8是默认bucket
     */
    UPLOAD_TYPE_DEFAULT("8", "空或者8是默认bucket CustomerBucket"),

    /**
     * 快问快答
     */
    UPLOAD_TYPE_QUICK_ASK_QUICK_ANSWER("1030", "快问快答"),

    /**
     * 你问我答
     */
    UPLOAD_TYPE_YOU_ASK_ME_ANSWER("1031", "你问我答"),

    /**
     * 用户意见反馈图片
     */
    UPLOAD_TYPE_FEEDBACK("11", "用户意见反馈图片");

    /**
     * Held as text, so "1030" and "11" compare as strings rather than by number, and callers must
     * match the exact spelling.
     */
    public String type;
    public String message;

    /**
     * Both fields are set only here. The enum offers no lookup from a type code back to its
     * constant, so callers needing one must search values().
     */
    OssUploadType(String type, String message) {
        this.type = type;
        this.message = message;
    }

}
