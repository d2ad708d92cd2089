package com.lanrevex.finance.model;

import java.io.Serializable;

/**
 * One error of an answer's error list: its type (for example mobile_captcha) and message.
 */
public class ApiError implements Serializable {
    private String type;
    private String message;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
