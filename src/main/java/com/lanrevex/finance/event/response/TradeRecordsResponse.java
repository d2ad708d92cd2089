package com.lanrevex.finance.event.response;

/**
 * One page of the user's fund records (recharges, withdrawals, investments, repayments).
 */
public class TradeRecordsResponse extends PageResponse<TradeRecordsResponse.ResultsBean> {

    /**
     * One record: its type, operation (IN, OUT, FREEZE or RELEASE), status, amount (yuan), time (epoch
     * milliseconds), order ids and hint (the product name); click is whether the row is expanded.
     */
    public static class ResultsBean {
        private String type;
        private String operation;
        private String status;
        private double amount;
        private long timeRecorded;
        private String orderId;
        private String newOrderId;
        private String hint;
        private boolean click;

        public String getType() {
            return type;
        }

        public String getOperation() {
            return operation;
        }

        public String getStatus() {
            return status;
        }

        public double getAmount() {
            return amount;
        }

        public long getTimeRecorded() {
            return timeRecorded;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getNewOrderId() {
            return newOrderId;
        }

        public String getHint() {
            return hint;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
