/*
 * Holds the reply listing the user's own questions: a status code, an error text and a list of
 * entries, each with the question, its status, the answer and an answer address. The class has
 * only getters, so nothing in it changes a field once filled.
 */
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

    public String getErr() {
        return err;
    }

    public List<DataBean> getData() {
        // Returns the list as held, with no null guard, so a caller must check it before
        // iterating.
        return data;
    }

    public static class DataBean {
        private String question;
        private String questionStatus;
        private String answer;
        private String answerUrl;

        public String getQuestion() {
            return question;
        }

        public String getQuestionStatus() {
            // The status is kept as text, so compare it with "1" or "2" as strings, not as
            // numbers.
            return questionStatus;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnswerUrl() {
            return answerUrl;
        }
    }
}
