package com.zenrolio.wisdombox.bean;

/**
 * Posted on EventBus when a box reply has been read: the kind of reply and what it carried (a MAC).
 */
public class SendEvent {

    private int type;
    private String msg;

    public SendEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

}
