/*
 * Builds a captcha request for the user id in the path, sending whichever smsType the caller
 * chooses.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * Param:
 * smsType
 */
public class SmsCaptchaRequest1 extends ApiRequest {
	public SmsCaptchaRequest1(String userId, String smsType, Class<?> responseClass) {
		super(String.format("/smsCaptcha/%1$s", userId), responseClass);
		params.put("smsType", smsType);
	}
}
