package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/room/add and /mobile/room/edit/{sceneId}: data is the id of the
 * new scene. code 0 is success, err carries the message otherwise.
 */
public class AddSceneBean {

    private int code;
    private String err;
    private int data;

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }

    public int getData() {
        return data;
    }
}
