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

    public void setCode(int code) {
        this.code = code;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String answer;
        private String answerUrl;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerUrl() {
            return answerUrl;
        }

        public void setAnswerUrl(String answerUrl) {
            this.answerUrl = answerUrl;
        }
    }
}
