/*
 * Sends userName and idCode to "/upayment/register/MYSELF", the same path as
 * CreatePnrAccountRequest, which sends userId instead; the two differ only in their params.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class CreateUmpAccountRequest extends ApiRequest{
	public CreateUmpAccountRequest(String userName, String idCode, Class<?> returnedCls) {
		super("/upayment/register/MYSELF", returnedCls);
		this.params.put("userName", userName);
		this.params.put("idCode", idCode);
	}
}
