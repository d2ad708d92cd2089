package com.lanrevex.finance.event;

import com.lanrevex.finance.model.ApiError;

import java.io.Serializable;
import java.util.List;

/**
 * The news and content services' envelope: success, errors and a payload of type T.
 */
public class BaseResponse<T> implements Serializable {
    private boolean success;
    private List<ApiError> error;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public List<ApiError> getError() {
        return error;
    }

    public T getData() {
        return data;
    }
}
