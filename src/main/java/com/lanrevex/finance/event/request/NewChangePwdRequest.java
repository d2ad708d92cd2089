/*
 * Resets the login password for a mobile number. It posts the SMS captcha, the new password and a
 * fixed SMS type, and sends the new password twice, once as newPassword and once as its
 * confirmation rePass.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;

public class NewChangePwdRequest extends ApiRequest {    //修改密码

    public NewChangePwdRequest(String phone, String verifyCode, String msg, Class<?> responseType) {
        super("/auth/reset_password/password", responseType);
        params.put("mobile", phone);
        params.put("captcha", verifyCode);//短信校验码
        params.put("newPassword", msg);
        params.put("rePass", msg);
        params.put("smsType", "CONFIRM_CREDITMARKET_CHANGE_LOGIN_PASSWORD");
    }

    /**
     * Sends the same parameters as the four-argument constructor, but the response is always read
     * as ApiResponse.
     */
    public NewChangePwdRequest(String phone, String verifyCode, String msg) {
        super("/auth/reset_password/password", ApiResponse.class);
        params.put("mobile", phone);
        params.put("captcha", verifyCode);//短信校验码
        params.put("newPassword", msg);
        params.put("rePass", msg);
        params.put("smsType", "CONFIRM_CREDITMARKET_CHANGE_LOGIN_PASSWORD");
    }
}
