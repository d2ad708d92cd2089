/*
 * Holds one repayment record as mutable properties, wrapping a model-layer repayment object
 * alongside its own status, amount, date, source, fee detail and two period counters. It keeps an
 * invest id string and an Invest object side by side; the setters assign each independently, so
 * nothing keeps investId equal to any id held by invest. As a Serializable type, serializing it
 * also serializes the nested model repayment and Invest objects. No getter computes anything;
 * every value is exactly what was last set.
 */
package com.lanrevex.finance.entity;

import com.lanrevex.finance.model.Invest;

import java.io.Serializable;

/**
 * Shares its simple name with com.lanrevex.finance.model.Repayment, so that type is always
 * written fully qualified here.
 */
public class Repayment implements Serializable {
    private String id;

    private com.lanrevex.finance.model.Repayment repayment;

    /**
     * Kept separately from the invest field; callers that set one must set the other themselves to
     * keep them consistent.
     */
    private String investId;

    /**
     * currentPeriod and relativePeriod are independent ints, both 0 until set; no relation between
     * them is enforced here.
     */
    private int currentPeriod;

    private String status;

    /**
     * Stored as float, so it keeps about seven significant digits, unlike the double amounts in
     * RepaymentEntity.
     */
    private float repayAmount;

    /**
     * Kept as a raw string with no parsing or format check, so any ordering on it is textual.
     */
    private String repayDate;

    private String repaySource;

    private int relativePeriod;

    /**
     * An unparsed string; its inner structure is left entirely to whoever writes and reads it.
     */
    private String feeDetail;

    private Invest invest;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Invest getInvest() {
        return invest;
    }

    public void setInvest(Invest invest) {
        this.invest = invest;
    }

    public String getInvestId() {
        return investId;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }

    public int getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(int currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public com.lanrevex.finance.model.Repayment getRepayment() {
        return repayment;
    }

    public void setRepayment(com.lanrevex.finance.model.Repayment repayment) {
        this.repayment = repayment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(float repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getRepaySource() {
        return repaySource;
    }

    public void setRepaySource(String repaySource) {
        this.repaySource = repaySource;
    }

    public int getRelativePeriod() {
        return relativePeriod;
    }

    public void setRelativePeriod(int relativePeriod) {
        this.relativePeriod = relativePeriod;
    }

    public String getFeeDetail() {
        return feeDetail;
    }

    public void setFeeDetail(String feeDetail) {
        this.feeDetail = feeDetail;
    }
}
