/*
 * Builds a request for the user linked to the loan whose id fills the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class UserDetailRequestEvent extends ApiRequest {
	public UserDetailRequestEvent(String loanId, Class<?> responseClass) {
		super(String.format("/loan/%1$s/user", loanId), responseClass);
	}
}
