/*
 * Targets "/upayment/register/MYSELF" and sends userId as a param; CreateUmpAccountRequest uses
 * the same path with different params.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class CreatePnrAccountRequest extends ApiRequest{
	public CreatePnrAccountRequest(String userId, Class<?> returnedCls) {
		super("/upayment/register/MYSELF", returnedCls);
		this.params.put("userId", userId);
	}
}
