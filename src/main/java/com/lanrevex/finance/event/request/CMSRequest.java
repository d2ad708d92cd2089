/*
 * Prefixes requestId with "/cms" and adds no separator, so a requestId of "/page/1" yields
 * "/cms/page/1"; no result class is set.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class CMSRequest extends ApiRequest {

    public CMSRequest(String requestId) {
        super(String.format("/cms%1$s", requestId), null);
    }

}
