/*
 * Carries a message and an optional description; the one-argument constructor leaves des null.
 */
package com.lanrevex.finance.event.job;

public class DownPicEvent {
    public DownPicEvent(String msg) {
        this.msg = msg;
    }

    public DownPicEvent(String msg, String des) {
        this.msg = msg;
        this.des = des;
    }

    public String msg;
    public String des;
}
