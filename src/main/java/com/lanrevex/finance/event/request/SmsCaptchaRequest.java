/*
 * Builds the registration SMS captcha request, whose only parameter is the mobile number.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * Param:
 * mobile
 */
public class SmsCaptchaRequest extends ApiRequest {
	public SmsCaptchaRequest(String mobile, Class<?> responseClass) {
		super("/register/smsCaptcha", responseClass);
		params.put("mobile", mobile);
	}
}
