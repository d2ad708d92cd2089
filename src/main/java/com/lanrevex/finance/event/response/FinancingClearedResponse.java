package com.lanrevex.finance.event.response;

import com.lanrevex.finance.model.Repayment;

import java.util.List;

/**
 * One page of the user's investments whose product is cleared (fully repaid).
 */
public class FinancingClearedResponse extends PageResponse<FinancingClearedResponse.ResultsBean> {

    /**
     * An investment, its product and its repayments.
     */
    public static class ResultsBean extends FinancingCollectResponse.ResultsBean {
        private List<RepaymentsBean> repayments;

        public List<RepaymentsBean> getRepayments() {
            return repayments;
        }

        public static class RepaymentsBean {
            private RepaymentBean repayment;

            public RepaymentBean getRepayment() {
                return repayment;
            }

            public static class RepaymentBean extends Repayment {
            }
        }
    }
}
