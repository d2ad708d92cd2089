/*
 * Builds a bank-card deposit request for the user id in the path. It sends the amount, a WAP flag
 * that is always the string true, and the return URL.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class RechargeRequest extends ApiRequest {
	public RechargeRequest(String userId, String money, String callBackUrl, Class<?> responseClass) {
		super(String.format("/yeepay/wapBankDeposit/%1$s", userId), responseClass);
		params.put("amount", money);
		params.put("isWAP", "true");
		params.put("retUrl", callBackUrl);
	}
}
