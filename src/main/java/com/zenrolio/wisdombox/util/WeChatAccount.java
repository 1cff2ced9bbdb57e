/*
 * Holds the WeChat app id and secret as mutable static strings.
 */
package com.zenrolio.wisdombox.util;

/**
 * 微信配置
 **/
public class WeChatAccount {

    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
}
