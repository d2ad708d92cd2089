/*
 * Sends the image captcha check: token appears both in the "/register/captcha" query string and in
 * params, alongside img and captcha, while requestId is not used.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class CheckCaptchaRequest extends ApiRequest {

    public CheckCaptchaRequest(String requestId, String img, String token, String captcha, Class<?> returnCls) {
        super(String.format("/register/captcha?token=%1$s", token), returnCls);
        this.params.put("img", img);
        this.params.put("token", token);
        this.params.put("captcha", captcha);
    }

}
