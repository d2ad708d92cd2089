/*
 * Holds a loan product, with nested types for its term, the borrower's request and the investment
 * limits. The classes have only getters and no constructors, so their fields are set from outside,
 * for example by reflection when an answer is read. Numbers that are never set stay 0, and objects
 * that are never set stay null. Loan and every nested type implement Serializable because
 * serializing a Loan also writes its Duration, LoanRequest and InvestRule, and any type without it
 * would make that fail.
 */
package com.lanrevex.finance.model;

import java.io.Serializable;

/**
 * A loan product of the platform: amounts in yuan, rates in hundredths of a percent (850 is
 * 8.50%), its status (SCHEDULED, OPENED, FINISHED, SETTLED, CLEARED), term and loan request.
 */
public class Loan implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the shape of the class; adding or
     * renaming a field makes Loans serialized before the change unreadable.
     */
    private String id;
    private String title;
    private String status;
    private double amount;
    private double investAmount;
    private int balance;
    /**
     * Rates are ints, so a value must be divided by 100 before it is shown: 1250 gives 12.50.
     */
    private int rate;
    private float investPercent;
    /**
     * Stays null when it is never set, so getDuration().getCountDays() needs a null check.
     */
    private Duration duration;
    private LoanRequest loanRequest;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public double getAmount() {
        return amount;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public int getBalance() {
        return balance;
    }

    public int getRate() {
        return rate;
    }

    public float getInvestPercent() {
        return investPercent;
    }

    public Duration getDuration() {
        return duration;
    }

    public LoanRequest getLoanRequest() {
        return loanRequest;
    }

    /**
     * The term of a loan.
     */
    public static class Duration implements Serializable {
        /**
         * A whole number of days, 0 when never set.
         */
        private int countDays;

        public int getCountDays() {
            return countDays;
        }
    }

    /**
     * The borrower's request behind a loan: its rules, extra rate, documents and descriptions.
     * clientPriv is a JSON text read as ClientPriv.
     */
    public static class LoanRequest implements Serializable {
        private String userId;
        private InvestRule investRule;
        private int coupons;
        private int deductionRate;
        /**
         * Stays an unparsed string here; getClientPriv returns it unchanged, and the parsing
         * happens outside this class.
         */
        private String clientPriv;
        private String bidUsers;
        private String loanCourt;
        private String loanAddress;
        private int minAge;
        private int maxAge;
        private String description;
        private String guaranteeInfo;
        private String riskInfo;
        /**
         * These public fields are read directly, and only riskBookUrl also has a getter.
         */
        public String riskBookUrl;
        public String memberProtocolId;
        public String memberProtocolName;
        public String memberProtocolUrl;
        public String investorAssureId;
        public String investorAssureName;
        public String investorAssureUrl;

        public String getUserId() {
            return userId;
        }

        public InvestRule getInvestRule() {
            return investRule;
        }

        /**
         * 1 when coupons may be used with this loan.
         */
        public int getCoupons() {
            return coupons;
        }

        public int getDeductionRate() {
            return deductionRate;
        }

        public String getClientPriv() {
            return clientPriv;
        }

        public String getBidUsers() {
            return bidUsers;
        }

        public String getLoanCourt() {
            return loanCourt;
        }

        public String getLoanAddress() {
            return loanAddress;
        }

        public int getMinAge() {
            return minAge;
        }

        public int getMaxAge() {
            return maxAge;
        }

        public String getDescription() {
            return description;
        }

        public String getGuaranteeInfo() {
            return guaranteeInfo;
        }

        public String getRiskInfo() {
            return riskInfo;
        }

        public String getRiskBookUrl() {
            return riskBookUrl;
        }
    }

    /**
     * Investment limits of a loan, in whole yuan.
     */
    public static class InvestRule implements Serializable {
        /**
         * Limits that are never set stay 0.
         */
        private int minAmount;
        private int maxAmount;
        private int stepAmount;

        public int getMinAmount() {
            return minAmount;
        }

        public int getMaxAmount() {
            return maxAmount;
        }

        public int getStepAmount() {
            return stepAmount;
        }
    }
}
