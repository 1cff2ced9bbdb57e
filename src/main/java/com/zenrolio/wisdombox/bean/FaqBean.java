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
        private String id;
        private String question;
        private String questionGroup;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestionGroup() {
            return questionGroup;
        }

        public void setQuestionGroup(String questionGroup) {
            this.questionGroup = questionGroup;
        }
    }
}
