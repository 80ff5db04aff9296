/*
 * Holds relative endpoint paths as string constants. None begins with a slash, and several share
 * prefixes such as unauth/, firstpage/ and search/firstPage/history/. Most are static final, but
 * CALLBACK_TIMESTAMP and LIVE_TRIAL_UPDATE_TIME are plain static fields, so any code can reassign
 * them at run time. UPLOAD_SIGURATURE ends with a slash, so a segment appended to it needs no
 * separator.
 */
package com.market.club.net.constant;

/**
 * 网络接口地址类
 */

public class UrlConstant {

    /**
     * 上传数字签名
     */
    public static final String UPLOAD_SIGURATURE = "upload/sigurature/";

    /**
     * 上传 jPushId
     */
    public static final String UPLOAD_JPUSH_ID = "basic/jpushInfo";

    /**
     * 上传 推送设备id
     */
    public static final String UPLOAD_PUSH_DEVICE_ID = "unauth/boot/pushdevice";

    /**
     * 更新 版本补丁
     */
    public static final String UPDATE_PATCH = "unauth/checkPatch/detail";

    /**
     * 更新 APP
     */
    public static final String UPDATE_APP = "unauth/app/update/apk";

    /**
     * 游客Token获取接口
     */
    public static final String TOURIST_TOKEN = "auth/tourist";

    /**
     * 资讯公告弹窗详情查询接口
     */
    public static final String FIRST_PAGE_DIALOG_INFO = "msg/popup";

    /**
     * 资讯公告弹窗之后响应查询接口
     */
    public static final String FIRST_PAGE_DIALOG_RECORD = "msg/popupRecord";

    /**
     * 获取到首页全部接口
     */
    public static final String FIRST_PAGE_GET_FIRST = "firstpage/getfirst";

    /**
     * 获取首页消息数（资讯公告、动态）
     */
    public static final String FIRST_PAGE_GET_MSG_COUNT = "firstpage/getMsgCount";

    /**
     * 刷新指数接口
     */
    public static final String FIRST_PAGE_REFRESH_INDEX = "firstpage/refreshHsIndex";

    /**
     * 获取搜索页面历史股票接口
     */
    public static final String FIRST_PAGE_SEARCH_HISTORY_LIST = "search/firstPage/history/list";

    /**
     * 点击搜索历史股票
     */
    public static final String FIRST_PAGE_SEARCH_HISTORY_SAVE = "search/firstPage/history/save";

    /**
     * 历史搜索记录删除接口
     */
    public static final String FIRST_PAGE_SEARCH_HISTORY_DEL = "search/firstPage/history/del";

    /**
     * 拉取闪屏广告接口
     */
    public static final String SPLASH_AD = "basic/bootAd";

    /**
     * 获取牛打 初始化数据
     */
    public static final String FIRST_PAGE_INIT_NIUDA = "app/niuda/init";

    /**
     * 闭环埋点上报接口
     */
    public static final String CLOSURE = "basic/closure";

    /**
     * 每多少秒回调一次接口
     */
    public static String CALLBACK_TIMESTAMP = "callback/timeStamp";

    /**
     * 视频试听上报接口
     */
    public static String LIVE_TRIAL_UPDATE_TIME = "app/live/update/duration";

    /**
     * firstPage添加电话卡信息接口
     */
    public static final String ADD_PHONE_MSG = "basic/addPhoneMsg";

    //数据中心相关接口Start
    public static final String dataCenterBigTradeDetailList = "unauth/dataCenter/bigTradeDetail";//大宗交易

    /**
     * Shares the unauth/dataCenter/ prefix with the other data-center paths in this group, which
     * are named in camelCase unlike the upper-case constants above.
     */
    public static final String dataCenterMarginTradeDetailList = "unauth/dataCenter/marginTradingDetailsList";//融资融券

    /**
     * The result, condition and block-search paths all sit under unauth/dataCenter/picker/, so
     * moving that prefix means changing all three together.
     */
    public static final String stockSelectResult = "unauth/dataCenter/picker/getResult";//选股结果

    /**
     * The constant name is spelled differently from its path segment getConditions; callers must
     * use the name exactly as written.
     */
    public static final String stockSelectConditition = "unauth/dataCenter/picker/getConditions";//选股条件

    /**
     * Unlike its two siblings, this path adds a further block/ segment before search.
     */
    public static final String stockSelectBlock = "unauth/dataCenter/picker/block/search";//选股板块

    //数据中心相关接口End

}
