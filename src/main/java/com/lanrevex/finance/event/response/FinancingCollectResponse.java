package com.lanrevex.finance.event.response;

import com.lanrevex.finance.model.Invest;

/**
 * One page of the user's investments still being collected (bid, proposed or frozen).
 */
public class FinancingCollectResponse extends PageResponse<FinancingCollectResponse.ResultsBean> {

    /**
     * An investment and the product it went into.
     */
    public static class ResultsBean extends Invest {
        private String loanId;
        private String loanTitle;

        public String getLoanId() {
            return loanId;
        }

        public String getLoanTitle() {
            return loanTitle;
        }
    }
}
