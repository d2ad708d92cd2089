package com.lanrevex.finance.event.response;

/**
 * One page of the user's investments whose product is settled (being repaid).
 */
public class FinancingSettledResponse extends PageResponse<FinancingSettledResponse.ResultsBean> {

    /**
     * An investment, its product and its repayments, as in FinancingClearedResponse.
     */
    public static class ResultsBean extends FinancingClearedResponse.ResultsBean {
    }
}
