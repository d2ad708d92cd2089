/*
 * Passes the caller's url through unchanged as the request path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class ProofsRequest extends ApiRequest {

    public ProofsRequest(String url, Class<?> responseType) {
        super(url, responseType);

    }
}
