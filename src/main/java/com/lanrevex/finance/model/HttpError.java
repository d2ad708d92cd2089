package com.lanrevex.finance.model;

/**
 * The JSON body of a failed HTTP answer: an error code and its description.
 */
public class HttpError {
    private String error;

    public String getError() {
        return error;
    }
}
