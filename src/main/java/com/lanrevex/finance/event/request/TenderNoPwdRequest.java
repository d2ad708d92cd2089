/*
 * Builds a tender request whose loan id and whole-number amount are both placed in the path, with
 * no params.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * Param:
 * loanId = "xxxx"
 * amount = "xxx"
 * 
 */
public class TenderNoPwdRequest extends ApiRequest {

	public TenderNoPwdRequest(String loanId, int money, Class<?> responseClass) {
		// %2$s formats the int in decimal, so an amount of 500 produces a path ending in
		// /amount/500.
		super(String.format("/upayment/tenderNoPwd/user/MYSELF/loan/%1$s/amount/%2$s", loanId, money), responseClass);

	}

}
