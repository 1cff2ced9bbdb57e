package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/customService/commonQuestion/get/{id}: the answer of one question. answerUrl is
 * a string holding a JSON array of AnswerUrlBean, or empty.
 */
public class FaqInfoBean {

    /**
     * code : 0
     * err : null
     * data : {"answer":"...","answerUrl":"[{\"name\":\"...\",\"url\":\"...\"}]"}
     */

    private int code;
    private String err;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String answer;
        private String answerUrl;

        public String getAnswer() {
            return answer;
        }

        public String getAnswerUrl() {
            return answerUrl;
        }
    }
}
