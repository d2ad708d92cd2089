package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * One page (ten loans) of the loan list, in the order sortKey names (empty for the default).
 */
public class LoansPageRequest extends ApiRequest {

    public LoansPageRequest(int currentPage, String sortKey, Class<?> responseType) {
        super("/loans/getLoanWithPage", responseType);
        params.put("currentPage", currentPage + "");
        params.put("pageSize", "10");
        params.put("sortKey", sortKey);
    }
}
