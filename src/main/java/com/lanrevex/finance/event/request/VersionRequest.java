/*
 * Passes the caller's server string as the path, with an extra true flag, to the superclass.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class VersionRequest extends ApiRequest {

	public VersionRequest(String server, Class<?> responseClass) {
		super(server, responseClass, true);
	}

}
