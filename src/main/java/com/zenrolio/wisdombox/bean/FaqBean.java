/*
 * Holds the list of common questions. A question's id is what the answer request puts into its
 * path, and what a question link of the chat carries in url.
 */
package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/customService/commonQuestion/all: the common questions.
 */
public class FaqBean {

    /**
     * code : 0
     * err : null
     * data : [{"id":"3","question":"...","questionGroup":"2"}]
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
        return data;
    }

    public static class DataBean {
        /**
         * Text, not a number, as in the JSON sample "3", so it compares as a string.
         */
        private String id;
        private String question;
        private String questionGroup;

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public String getQuestionGroup() {
            return questionGroup;
        }
    }
}
