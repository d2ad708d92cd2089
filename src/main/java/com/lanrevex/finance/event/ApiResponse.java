package com.lanrevex.finance.event;

import com.lanrevex.finance.model.ApiError;

import java.io.Serializable;
import java.util.List;

/**
 * The envelope every platform answer shares: success, the errors and a message for the user.
 */
public class ApiResponse implements Serializable {
    private boolean success;
    private List<ApiError> error;
    private String errorMessage;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public boolean isError() {
        return !success;
    }

    public List<ApiError> getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMessage() {
        return message;
    }
}
