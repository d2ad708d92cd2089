/*
 * Puts the request token in the "/captcha" query string and the typed code in params under
 * captcha; the result class is fixed to ApiResponse.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;

/**
 * 检查图形验证码
 */
public class CheckImageCodeRequest extends ApiRequest {

    public CheckImageCodeRequest(String requestToken, String code) {
        super(String.format("/captcha?token=%1$s", requestToken), ApiResponse.class);
        this.params.put("captcha", code);
    }

}
