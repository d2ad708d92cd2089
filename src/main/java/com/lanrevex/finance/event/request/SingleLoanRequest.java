/*
 * Builds a request for one loan by joining the caller's base URL and the loan id with a slash.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * Param:
 * loanId: XXXXX
 * 
 */
public class SingleLoanRequest extends ApiRequest {
	
	public SingleLoanRequest(String url, String loanId, Class<?> responseClass) {
		super(url + "/" + loanId, responseClass);
	}
}
