/*
 * Builds the same password-grant request to /token as LoginByLoginRequest, and also sends the
 * device model plus ANDROID as both the channel and the source.
 */
package com.lanrevex.finance.event.request;

import android.os.Build;

import com.lanrevex.finance.config.ApiConfig;
import com.lanrevex.finance.event.ApiRequest;

public class LoginRequest extends ApiRequest {

    public LoginRequest(String username, String password, Class<?> responseType) {
        super("/token", responseType);
        params.put("client_id", ApiConfig.clientId);
        params.put("client_secret", ApiConfig.clientSecret);
        params.put("grant_type", ApiConfig.passwordGrantType);
        params.put("username", username);
        params.put("password", password);
        // Build.MODEL is the model string the Android platform reports for the device.
        params.put("equipmentType", Build.MODEL);
        params.put("channel", "ANDROID");
        params.put("source", "ANDROID");
    }
}
