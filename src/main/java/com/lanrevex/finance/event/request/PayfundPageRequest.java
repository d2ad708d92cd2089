/*
 * Requests one page of ten scheduled pay-fund loans for a product. The duration and rate bounds
 * run from 0 to Integer.MAX_VALUE, so they leave the result unnarrowed.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class PayfundPageRequest extends ApiRequest {

    public PayfundPageRequest( int currentPage, String product, Class<?> responseType) {
        super("/payfunds/getLoanWithPage", responseType);
        params.put("currentPage",currentPage+"");
        params.put("pageSize", "10");
        params.put("status", "SCHEDULED");
        params.put("minDuration", "0");
        params.put("maxDuration", Integer.MAX_VALUE + "");
        params.put("minRate", 0);
        params.put("maxRate", Integer.MAX_VALUE + "");
        params.put("product", product);
    }
}
