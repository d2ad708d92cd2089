/*
 * Wraps an entity Repayment together with double amounts for principal, platform fee and overdue
 * fee, plus a loan title and risk level. The amounts are stored, not computed: nothing here sums
 * them or reads them from the wrapped repayment, so callers must fill them consistently.
 */
package com.lanrevex.finance.entity;

import java.io.Serializable;

/**
 * 投资管理分期信息
 ***/
public class RepaymentEntity implements Serializable {

    /**
     * A fixed id keeps previously serialized instances readable after compatible field changes;
     * changing it makes those instances fail to deserialize.
     */
    private static final long serialVersionUID = -7515461953379771978L;

    private Repayment repayment;
    private double overDueFee;  //逾期管理费
    /**
     * A double, while the wrapped Repayment's repayAmount is a float; no value is copied between
     * them.
     */
    private double amount;
    private double platformFee;
    private String loanTitle;
    private String productRiskLevel;

    public Repayment getRepayment() {
        return repayment;
    }

    public void setRepayment(Repayment repayment) {
        this.repayment = repayment;
    }

    public double getOverDueFee() {
        return overDueFee;
    }

    public void setOverDueFee(double overDueFee) {
        this.overDueFee = overDueFee;
    }

    public double getPlatformFee() {
        return platformFee;
    }

    public void setPlatformFee(double platformFee) {
        this.platformFee = platformFee;
    }

    public String getLoanTitle() {
        return loanTitle;
    }

    public void setLoanTitle(String loanTitle) {
        this.loanTitle = loanTitle;
    }

    public String getProductRiskLevel() {
        return productRiskLevel;
    }

    public void setProductRiskLevel(String productRiskLevel) {
        this.productRiskLevel = productRiskLevel;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
