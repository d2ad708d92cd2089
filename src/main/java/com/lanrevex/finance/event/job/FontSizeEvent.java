/*
 * Carries a message string and an int font size in public, mutable fields set by its one
 * constructor.
 */
package com.lanrevex.finance.event.job;

/**
 * 类描述: 修改字体大小的消息通知
 */
public class FontSizeEvent {
    public FontSizeEvent(String msg, int fontSize) {
        this.msg = msg;
        this.fontSize = fontSize;
    }
    public String msg;
    public int fontSize;
}
