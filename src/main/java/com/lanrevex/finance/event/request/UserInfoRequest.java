/*
 * Builds a request for a user's info, with the user id as the only part the caller supplies.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class UserInfoRequest extends ApiRequest {
	
	public UserInfoRequest(String userId, Class<?> responseClass) {
		super(String.format("/user/%1$s/userinfo", userId), responseClass);
	}
}
