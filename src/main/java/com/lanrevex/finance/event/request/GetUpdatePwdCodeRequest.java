/*
 * Asks "/users/smsCaptcha/changePwd" for an SMS code for the given mobile. The one-argument form
 * also fixes the result class to ApiResponse and adds source ANDROID, which the two-argument form
 * does not send.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;

/**
 * 获取验证码
 */
public class GetUpdatePwdCodeRequest extends ApiRequest {

	public GetUpdatePwdCodeRequest( String number, Class<?> returnCls ) {
		super("/users/smsCaptcha/changePwd", returnCls );
		this.params.put("mobile", number);
	}
	/**
	 * 获取短信验证码
	 * @param phoneNumber
     */
	public GetUpdatePwdCodeRequest( String phoneNumber) {
		super("/users/smsCaptcha/changePwd", ApiResponse.class );
		this.params.put("mobile", phoneNumber);
		this.params.put("source", "ANDROID");
	}


}
