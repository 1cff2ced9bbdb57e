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

        public void setType(String type) {
            this.type = type;
        }

        public RoomBean getRoom() {
            return room;
        }

        public void setRoom(RoomBean room) {
            this.room = room;
        }

        public boolean isSelectPoint() {
            return selectPoint;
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

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }
        }
    }
}
