/*
 * Adds the code, held in data, to the ApiResponse envelope's success, errors and message.
 */
package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;

/**
 * The user's invitation code.
 */
public class InvitationCodeResponse extends ApiResponse {
    private String data;

    public String getData() {
        return data;
    }
}
