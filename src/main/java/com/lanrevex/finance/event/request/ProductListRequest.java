/*
 * Requests one page of ten scheduled loans for a product. The duration, rate and amount bounds all
 * run from 0 to Integer.MAX_VALUE, so only the status and the product narrow the list.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class ProductListRequest extends ApiRequest {

    public ProductListRequest( int currentPage, String product, Class<?> responseType) {
        super("/loans/getLoanWithPage", responseType);
        // currentPage is sent as a string, so page 3 goes out as "3".
        params.put("currentPage",currentPage+"");
        params.put("pageSize", "10");
        params.put("status", "SCHEDULED");
        params.put("minDuration", "0");
        params.put("maxDuration", Integer.MAX_VALUE + "");
        params.put("minRate", 0);
        params.put("maxRate", Integer.MAX_VALUE + "");
        params.put("minAmount", "0");
        params.put("maxAmount", Integer.MAX_VALUE + "");
        params.put("product", product);
    }
}
