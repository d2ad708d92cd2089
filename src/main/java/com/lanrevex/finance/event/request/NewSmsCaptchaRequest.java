/*
 * Asks for an SMS captcha for a mobile number by sending the mobile, tongdunToken and client IP
 * with an ANDROID source, and the response is always read as ApiResponse.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;

public class NewSmsCaptchaRequest extends ApiRequest {

    public NewSmsCaptchaRequest(String smsType, String mobile, String username, String email, String tongdunToken, String clientIP) {
        super("/users/smsCaptcha", ApiResponse.class);
        params.put("mobile", mobile);
        params.put("tongdunToken", tongdunToken);
        params.put("clientIP", clientIP);
        params.put("source", "ANDROID");
    }
}
