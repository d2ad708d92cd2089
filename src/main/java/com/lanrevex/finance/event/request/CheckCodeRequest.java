/*
 * Verifies an SMS code at "/auth/verify/captcha" by sending mobile and the code under the key
 * captcha, with smsType fixed to the login password change type and ApiResponse as the result
 * class.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;

public class CheckCodeRequest extends ApiRequest {
    public CheckCodeRequest(String mobile,String verifyCode) {
        super("/auth/verify/captcha", ApiResponse.class);
        this.params.put("mobile", mobile);
        this.params.put("captcha",verifyCode);
        this.params.put("smsType", "CONFIRM_CREDITMARKET_CHANGE_LOGIN_PASSWORD");
    }
}
