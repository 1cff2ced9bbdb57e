package com.zenrolio.wisdombox.bean;

import java.util.List;

/**
 * Reply of /mobile/room/getAllRoom: every scene of the user, own and shared.
 * code 0 is success, err carries the message otherwise.
 */
public class SceneBean {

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

    /**
     * One scene. type "share" marks a scene shared by a friend; selectPoint is set
     * by the app for the page on screen.
     */
    public static class DataBean {

        private String type;
        private RoomBean room;
        private boolean selectPoint;

        public String getType() {
            return type;
        }

        public RoomBean getRoom() {
            return room;
        }

        public void setSelectPoint(boolean selectPoint) {
            this.selectPoint = selectPoint;
        }

        /**
         * The scene itself: iconUrl is the icon code "1" to "6".
         */
        public static class RoomBean {

            private int id;
            private String name;
            private String iconUrl;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
