/*
 * Requests "/register/captcha" with no params; CheckCaptchaRequest uses the same path with a token
 * query.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 获取图形验证码
 */
public class ImageCodeRequest extends ApiRequest {

    public ImageCodeRequest(Class<?> returnCls) {
        super("/register/captcha", returnCls);
    }

}
