/*
 * Builds the login password reset call to "/auth/reset_password/password", sending mobile, captcha
 * and newPassword as params. The two constructors differ only in the result class: one takes it
 * from the caller, the other fixes it to ApiResponse.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;

public class ChangePwdRequest extends ApiRequest {

	/**
	 * 提交修改密码请求
	 * @param mobile
	 * @param captcha
	 * @param newPassword
	 * @param returnCls
     */
	public ChangePwdRequest(String mobile,String captcha,String newPassword ,Class<?> returnCls) {
		super("/auth/reset_password/password", returnCls);
		this.params.put("mobile", mobile);
		this.params.put("captcha", captcha);
		this.params.put("newPassword", newPassword);

	}


	/**
	 * 提交修改密码请求
	 * @param mobile
	 * @param captcha
	 * @param newPassword
     */
	public ChangePwdRequest(String mobile,String captcha,String newPassword ) {
		super("/auth/reset_password/password", ApiResponse.class);
		this.params.put("mobile", mobile);
		this.params.put("captcha", captcha);
		this.params.put("newPassword", newPassword);

	}
}
