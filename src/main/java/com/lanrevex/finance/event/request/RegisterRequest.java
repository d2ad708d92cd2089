/*
 * Builds the registration request, sending the mobile number, password, SMS captcha, client IP,
 * referral and a fixed ANDROID source.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.config.ApiConfig;
import com.lanrevex.finance.event.ApiRequest;

public class RegisterRequest extends ApiRequest {
    public RegisterRequest(String mobile, String password, String captcha, String tongDunToken, String clientIp, String referral,
                           Class<?> responseClass) {
        super("/register", responseClass);
        params.put("mobile", mobile);
        params.put("password", password);
        // The login name is ApiConfig.mobileUserType placed directly before the mobile number,
        // with no separator between them.
        params.put("loginName", ApiConfig.mobileUserType + mobile);
        params.put("mobile_captcha", captcha);
        params.put("clientIP", clientIp);
        params.put("tongdunToken", tongDunToken);
        params.put("referral", referral);
        params.put("source", "ANDROID");
    }
}
