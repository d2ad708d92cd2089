package com.lanrevex.finance.event.response;

/**
 * One page of the user's investments in any state, as in FinancingClearedResponse.
 */
public class ProductDetailListResponse extends PageResponse<FinancingClearedResponse.ResultsBean> {
}
