/*
 * Carries nine asset and income figures, seven as double and two as int, each behind a getter and
 * setter that store and return the value unchanged. No figure is derived from another and nothing
 * checks ranges, so negative, NaN or mutually inconsistent values are kept as given. It extends no
 * base class, so it has no inherited fields of its own.
 */
package com.lanrevex.finance.event.response;

public class AssetsResponse {

    /**
     * Fields left unset read as 0.0 or 0, so an absent figure looks the same as a real zero.
     */
    private double currentYield;
    private double investFrozenAmount;
    private double investInterestAmount;
    private double currentIncome;
    private double uncollectedIncome;
    /**
     * Whole-number type, so a fractional amount must be converted before it can be passed to the
     * setter.
     */
    private int outstandingPrincipal;
    private double outstandingInterest;
    private double finishedLoanInterest;
    /**
     * Its accessors keep the Principle spelling, so anything matching by name must use it too.
     */
    private int finishedLoanPrinciple;

    public double getCurrentYield() {
        return currentYield;
    }

    public void setCurrentYield(double currentYield) {
        this.currentYield = currentYield;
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

    public double getCurrentIncome() {
        return currentIncome;
    }

    public void setCurrentIncome(double currentIncome) {
        this.currentIncome = currentIncome;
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

    public double getFinishedLoanInterest() {
        return finishedLoanInterest;
    }

    public void setFinishedLoanInterest(double finishedLoanInterest) {
        this.finishedLoanInterest = finishedLoanInterest;
    }

    public int getFinishedLoanPrinciple() {
        return finishedLoanPrinciple;
    }

    public void setFinishedLoanPrinciple(int finishedLoanPrinciple) {
        this.finishedLoanPrinciple = finishedLoanPrinciple;
    }
}
