package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of the app version check: list holds the published versions, newest first.
 */
public class VersionInfoBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One published version and the address of its download page.
     */
    public static class ListBean {

        private String version;
        private String path;

        public String getVersion() {
            return version;
        }

        public String getPath() {
            return path;
        }
    }
}
