/*
 * Builds a user fund request. The one-argument constructor delegates with UserFund as the response
 * type.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.model.UserFund;

public class UserFundRequest extends ApiRequest {
	
	public UserFundRequest(String userId, Class<?> responseClass) {
		super(String.format("/user/%1$s/userfund", userId), responseClass);
	}
	public UserFundRequest(String userId) {
		this(userId, UserFund.class);
	}
}
