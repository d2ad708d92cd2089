/*
 * Builds a tender request with a fixed path. The loan id, user id and a double amount are sent as
 * params.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class TenderRequest extends ApiRequest {
	public TenderRequest(String userId, String loanId, double money, Class<?> responseClass) {
		super(String.format("/payment/tender/request"), responseClass);
		params.put("loanId", loanId);
		params.put("amount", money);
		params.put("userId", userId);

	}
}
