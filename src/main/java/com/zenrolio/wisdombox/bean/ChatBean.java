package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * One bubble of the customer service chat: type 0 is the user's, any other a reply. A reply may
 * carry url (a JSON array of AnswerUrlBean) or faqList (suggested questions).
 */
public class ChatBean {

    private String content;
    private int type;
    private String avatar;
    private String url;
    private List<FaqBean.DataBean> faqList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<FaqBean.DataBean> getFaqList() {
        return faqList;
    }

    public void setFaqList(List<FaqBean.DataBean> faqList) {
        this.faqList = faqList;
    }
}
