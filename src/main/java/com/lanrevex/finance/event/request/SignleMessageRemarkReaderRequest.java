/*
 * Builds a request that marks as read the message whose id ends the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class SignleMessageRemarkReaderRequest  extends ApiRequest {
	public SignleMessageRemarkReaderRequest(String id,Class<?> res) {
		super(String.format("/message/markAsRead/%1$s",id),res);
	}
}
