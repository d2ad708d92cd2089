/*
 * Builds the request for the "/message/markAsReadByUserId/" path by appending the userId; no body
 * parameters are set.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class AllMessageRemarkReadRequest extends ApiRequest {
	public  AllMessageRemarkReadRequest(String userId, Class<?> returnedCls){
		super(String.format("/message/markAsReadByUserId/%1$s", userId), returnedCls);
	}
}
