package com.zenrolio.wisdombox.bean;

/**
 * Reply of /mobile/socketDevice/getTimed: the timed tasks of one socket, in the same shape as a box
 * line's (TimingBean).
 */
public class TimingBean2 extends TimingBean {
}
