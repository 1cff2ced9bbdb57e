package com.zenrolio.wisdombox.bean;

/**
 * One link of an answer: the answerUrl text of a question is a JSON array of these. In the
 * customer service chat, type tells a web link (2) from a question link (1, url holds the question
 * id) and the feedback entry (0).
 */
public class AnswerUrlBean {

    /**
     * name : 插座无法联网
     * url : https://.../page.html
     */

    private String name;
    private String url;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
