/*
 * Builds a request for one withdrawal record, identified by the id that ends the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * Param:
 * withdrawId = "XXXX"
 */
public class WithdrawConfsRequest extends ApiRequest {
	public WithdrawConfsRequest(String withdrawId, Class<?> responseClass) {
		super(String.format("/app/withdraw/%1$s", withdrawId), responseClass);
	}
}
