package com.lanrevex.finance.entity;

import com.lanrevex.finance.model.UserFund;

import java.util.List;

/**
 * The account page's data (/app/account/{id}): the fund account, interest earned and coupons.
 */
public class AccountInfo {
    private UserFund userfund;
    private double investInterestAmount;
    private List<Coupon> coupons;

    public UserFund getUserfund() {
        return userfund;
    }

    public double getInvestInterestAmount() {
        return investInterestAmount;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }
}
