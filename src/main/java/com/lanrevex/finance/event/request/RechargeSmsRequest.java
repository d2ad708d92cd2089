/*
 * Builds a deposit request whose path ends in the user id and whose only parameter is the amount
 * string.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class RechargeSmsRequest extends ApiRequest {
	public RechargeSmsRequest(String userId, String money, Class<?> responseClass) {
		super(String.format("/zjpay/deposit/request/%1$s", userId), responseClass);
		params.put("amount", money);
	}
}
