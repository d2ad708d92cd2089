/*
 * Builds a withdrawal request for the user in the path. It sends the payment password, amount,
 * bank province, city, branch name and a fixed ANDROID source.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class WithdrawConfirmRequest extends ApiRequest {
	public WithdrawConfirmRequest(String userId, String password, String money, String province, String city,
			String branch, Class<?> responseClass) {
		super(String.format("/zjpay/withdraw/request/%1$s", userId), responseClass);
		params.put("paymentPassword", password);
		params.put("amount", money);
		params.put("province", province);
		params.put("city", city);
		// The branch argument is sent under the key branchName.
		params.put("branchName", branch);
		params.put("source", "ANDROID");
	}
}
