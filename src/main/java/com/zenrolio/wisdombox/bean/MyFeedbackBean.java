package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/customService/userQuestion/all: the user's own questions. questionStatus "1"
 * means answered, "2" in processing.
 */
public class MyFeedbackBean {

    /**
     * code : 0
     * err : null
     * data : [{"question":"...","questionStatus":"1","answer":"...","answerUrl":""}]
     */

    private int code;
    private String err;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String question;
        private String questionStatus;
        private String answer;
        private String answerUrl;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestionStatus() {
            return questionStatus;
        }

        public void setQuestionStatus(String questionStatus) {
            this.questionStatus = questionStatus;
        }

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
