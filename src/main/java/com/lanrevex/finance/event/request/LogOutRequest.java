/*
 * Records a logout as a user activity by posting to that user's activity path with a fixed
 * USER_LOGOUT type, the device model and an ANDROID source tag.
 */
package com.lanrevex.finance.event.request;

import android.os.Build;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;

public class LogOutRequest extends ApiRequest {

    public LogOutRequest(String userId, Class<?> responseType) {
        super(String.format("/user/%1$s/add/activity", userId), responseType);
        params.put("type", "USER_LOGOUT");
        params.put("equipmentType", Build.MODEL);
        params.put("source", "ANDROID");

    }

    /**
     * Sends the same three parameters as the other constructor, but the response is always parsed
     * as the generic ApiResponse class.
     */
    public LogOutRequest(String userId) {
        super(String.format("/user/%1$s/add/activity", userId), ApiResponse.class);
        params.put("type", "USER_LOGOUT");
        params.put("equipmentType", Build.MODEL);
        params.put("source", "ANDROID");

    }
}
