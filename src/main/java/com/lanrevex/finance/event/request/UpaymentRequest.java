/*
 * Builds a tender payment request on a fixed MYSELF path, sending the loan id and an int amount as
 * params.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * Param:
 * loanId = "xxxx"
 * amount = "xxx"
 * 
 */
public class UpaymentRequest extends ApiRequest {

	public UpaymentRequest(String loanId, int money, Class<?> responseClass) {
		super("/upayment/tender/MYSELF", responseClass);

		params.put("loanId", loanId);
		// The amount goes in as a boxed Integer, whereas the other payment requests pass amounts
		// as strings.
		params.put("amount", money);

	}

}
