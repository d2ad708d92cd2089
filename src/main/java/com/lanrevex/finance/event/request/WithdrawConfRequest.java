/*
 * Builds a request for a user's withdrawal configuration, with only the user id in the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class WithdrawConfRequest extends ApiRequest {

	public WithdrawConfRequest(String userId, Class<?> responseClass) {
		super(String.format("/user/%1$s/withdrawconf", userId), responseClass);
	}

}
