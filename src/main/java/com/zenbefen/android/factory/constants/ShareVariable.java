/*
 * Process-wide mutable statics with only Java defaults: strings start null, ints 0, the float 0
 * and the boolean false, so anything that reads them before they are written sees those values.
 */
package com.zenbefen.android.factory.constants;

/**
 * 分享的配置，由 ShareCommonUtil.init 在应用启动时写入
 */
public class ShareVariable {

    /** 分享默认地址 */
    public static String SHARE_URL_DEFAULT;
    /** 可用的分享平台，逗号分隔，如 "qq,sina,email" */
    public static String SHARE_PLATS;
    /** 应用名称 */
    public static String APP_NAME;
    /** 应用图标的资源 id */
    public static int APP_LOGO;

    /**
     * Platform keys, written together with the rest of the settings.
     */
    public static String SINA_SUNSUMER_KEY;
    public static String SINA_REDIRECT_URL;
    public static String SINA_APP_SECRET;
    public static String WEIXIN_APP_ID;
    public static String WEIXIN_SECRET;
    public static String TENCENT_ZONE_APP_ID;
    public static String TENCENT_ZONE_APP_KEY;

    /** 分享内容是否追加“来自…客户端” */
    public static boolean SHARE_PREIX_CONMENT;

    /** 屏幕宽高（px）与密度，ShareCommonUtil.initScreenSize 写入 */
    public static int WIDTH;
    public static int HEIGHT;
    public static float DENSITY;
}
