package com.zenrolio.wisdombox.bean;

/**
 * WeChat /sns/userinfo reply: the user's openid, nickname and avatar address.
 */
public class WXEntryBean {

    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
