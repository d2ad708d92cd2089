/*
 * Builds a password reset request. The captcha token and answer go into both the query string and
 * params, alongside the mobile number and login name.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class UpdatePwdRequest extends ApiRequest {
    public UpdatePwdRequest(String account, String phone, String token, String code, Class<?> responseClass) {
        // String.format does no URL encoding, so the token and code must contain no characters
        // that need escaping.
        super(String.format("/auth/reset_password?captcha_token=%1$s&captcha_answer=%2$s", token, code), responseClass);
        params.put("mobile", account);
        params.put("loginName", phone);
        params.put("token", token);
        params.put("captcha", code);
    }
}
