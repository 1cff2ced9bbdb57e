package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/room/operation/{sceneId}: code 0 is success, err carries the
 * message otherwise.
 */
public class SceneOpBean {

    private int code;
    private String err;

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }
}
