package com.lanrevex.finance.event.response;

import com.lanrevex.finance.model.ApiError;

import java.util.List;

/**
 * The answer of binding a card or confirming a recharge: success or the errors.
 */
public class BindCardAuthResponse {
    private boolean success;
    private List<ErrorBean> error;

    public boolean isSuccess() {
        return success;
    }

    public List<ErrorBean> getError() {
        return error;
    }

    public static class ErrorBean extends ApiError {
    }
}
