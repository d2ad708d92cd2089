/*
 * Builds a password-grant token request. The client id, secret and grant type come from ApiConfig,
 * and the username and password are added without the device fields that LoginRequest sends.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.config.ApiConfig;
import com.lanrevex.finance.event.ApiRequest;

public class LoginByLoginRequest extends ApiRequest {

    public LoginByLoginRequest(String username, String password, Class<?> responseType) {
        super("/token", responseType);
        params.put("client_id", ApiConfig.clientId);
        params.put("client_secret", ApiConfig.clientSecret);
        params.put("grant_type", ApiConfig.passwordGrantType);
        params.put("username", username);
        params.put("password", password);
    }
}
