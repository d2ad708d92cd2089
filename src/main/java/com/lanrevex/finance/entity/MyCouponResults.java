package com.lanrevex.finance.entity;

/**
 * One page of the user's coupons, as in MyCoupon2.
 */
public class MyCouponResults extends MyCoupon2.DataBean {
}
