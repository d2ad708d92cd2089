/*
 * Holds an investment summary: a nested InvestStatisticsBean with per-status counts and two amount
 * breakdowns, alongside five top-level amounts. Every class here is a passive holder whose setters
 * store values unchanged and whose getters return them, so nothing checks ranges or keeps totals
 * consistent across levels. The outer object refers to one statistics bean, which refers to one
 * DueAmountBean and one OverdueAmountBean; each reference is null until set, and its getter then
 * returns null. Only the outer class overrides toString; the nested beans keep Object's default.
 */
package com.lanrevex.finance.event.response;

public class PayFundInvestResponse {

    /**
     * Null until setInvestStatistics is called; toString then prints null here, and otherwise the
     * default Object form, since InvestStatisticsBean has no toString.
     */
    private InvestStatisticsBean investStatistics;
    /**
     * Same names and types as five fields of AssetsResponse; the two classes share no base type,
     * so neither can stand in for the other.
     */
    private double investFrozenAmount;
    private double investInterestAmount;
    private double uncollectedIncome;
    /**
     * int while the neighbouring amounts are double, so a fractional principal needs converting
     * before setOutstandingPrincipal.
     */
    private int outstandingPrincipal;
    private double outstandingInterest;

    public InvestStatisticsBean getInvestStatistics() {
        return investStatistics;
    }

    public void setInvestStatistics(InvestStatisticsBean investStatistics) {
        this.investStatistics = investStatistics;
    }

    public double getInvestFrozenAmount() {
        return investFrozenAmount;
    }

    public void setInvestFrozenAmount(double investFrozenAmount) {
        this.investFrozenAmount = investFrozenAmount;
    }

    public double getInvestInterestAmount() {
        return investInterestAmount;
    }

    public void setInvestInterestAmount(double investInterestAmount) {
        this.investInterestAmount = investInterestAmount;
    }

    public double getUncollectedIncome() {
        return uncollectedIncome;
    }

    public void setUncollectedIncome(double uncollectedIncome) {
        this.uncollectedIncome = uncollectedIncome;
    }

    public int getOutstandingPrincipal() {
        return outstandingPrincipal;
    }

    public void setOutstandingPrincipal(int outstandingPrincipal) {
        this.outstandingPrincipal = outstandingPrincipal;
    }

    public double getOutstandingInterest() {
        return outstandingInterest;
    }

    public void setOutstandingInterest(double outstandingInterest) {
        this.outstandingInterest = outstandingInterest;
    }

    @Override
    public String toString() {
        // Concatenates every outer field; doubles print in Java's default form, e.g. 1234.5 as
        // 1234.5 but ten million as 1.0E7.
        return "PayFundInvestResponse{" +
                "investStatistics=" + investStatistics +
                ", investFrozenAmount=" + investFrozenAmount +
                ", investInterestAmount=" + investInterestAmount +
                ", uncollectedIncome=" + uncollectedIncome +
                ", outstandingPrincipal=" + outstandingPrincipal +
                ", outstandingInterest=" + outstandingInterest +
                '}';
    }

    /**
     * Groups five per-status investment counts with a total and two amount breakdowns; its fields
     * are independent, so totalAmount is not computed from the counts or the nested beans.
     */
    public static class InvestStatisticsBean {

        /**
         * The only String field in this tree; a null or empty value is stored as is.
         */
        private String userId;
        /**
         * Five separate counters, each defaulting to 0; no setter rejects negatives, and their sum
         * is not kept in this class.
         */
        private int biddedInvests;
        private int settledInvests;
        private int clearedInvests;
        private int overdueInvests;
        private int breachInvests;
        /**
         * int, unlike the double totalAmount of the same name inside the two nested beans.
         */
        private int totalAmount;
        /**
         * Null until setDueAmount runs, so getDueAmount().getPrincipal() throws
         * NullPointerException while this is unset.
         */
        private DueAmountBean dueAmount;
        private OverdueAmountBean overdueAmount;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getBiddedInvests() {
            return biddedInvests;
        }

        public void setBiddedInvests(int biddedInvests) {
            this.biddedInvests = biddedInvests;
        }

        public int getSettledInvests() {
            return settledInvests;
        }

        public void setSettledInvests(int settledInvests) {
            this.settledInvests = settledInvests;
        }

        public int getClearedInvests() {
            return clearedInvests;
        }

        public void setClearedInvests(int clearedInvests) {
            this.clearedInvests = clearedInvests;
        }

        public int getOverdueInvests() {
            return overdueInvests;
        }

        public void setOverdueInvests(int overdueInvests) {
            this.overdueInvests = overdueInvests;
        }

        public int getBreachInvests() {
            return breachInvests;
        }

        public void setBreachInvests(int breachInvests) {
            this.breachInvests = breachInvests;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public DueAmountBean getDueAmount() {
            return dueAmount;
        }

        public void setDueAmount(DueAmountBean dueAmount) {
            this.dueAmount = dueAmount;
        }

        public OverdueAmountBean getOverdueAmount() {
            return overdueAmount;
        }

        public void setOverdueAmount(OverdueAmountBean overdueAmount) {
            this.overdueAmount = overdueAmount;
        }

        /**
         * Breaks an amount into principal, interest, a total and an income figure; totalAmount is
         * stored, not summed from principal and interest.
         */
        public static class DueAmountBean {

            private int principal;
            private double interest;
            /**
             * Typed Object, so any value fits; readers must cast or check its type before use.
             */
            private Object repay;
            /**
             * Independent of principal and interest: setting those leaves this unchanged, e.g.
             * principal 1000 and interest 50 can sit beside totalAmount 0.
             */
            private double totalAmount;
            private int incomeAmount;

            public int getPrincipal() {
                return principal;
            }

            public void setPrincipal(int principal) {
                this.principal = principal;
            }

            public double getInterest() {
                return interest;
            }

            public void setInterest(double interest) {
                this.interest = interest;
            }

            public Object getRepay() {
                return repay;
            }

            public void setRepay(Object repay) {
                this.repay = repay;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public int getIncomeAmount() {
                return incomeAmount;
            }

            public void setIncomeAmount(int incomeAmount) {
                this.incomeAmount = incomeAmount;
            }
        }

        /**
         * Same five fields and types as DueAmountBean but a distinct class, so an instance of one
         * cannot be assigned to the other's field.
         */
        public static class OverdueAmountBean {

            private int principal;
            private double interest;
            /**
             * Object-typed like DueAmountBean.repay, so it needs a cast or type check before use.
             */
            private Object repay;
            private double totalAmount;
            private int incomeAmount;

            public int getPrincipal() {
                return principal;
            }

            public void setPrincipal(int principal) {
                this.principal = principal;
            }

            public double getInterest() {
                return interest;
            }

            public void setInterest(double interest) {
                this.interest = interest;
            }

            public Object getRepay() {
                return repay;
            }

            public void setRepay(Object repay) {
                this.repay = repay;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public int getIncomeAmount() {
                return incomeAmount;
            }

            public void setIncomeAmount(int incomeAmount) {
                this.incomeAmount = incomeAmount;
            }
        }
    }
}
