/*
 * Formats requestId into "/coupon/{id}/listCoupon" and sends the amount and the duration, the
 * latter under the key days.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 投资可用的优惠券列表
 */
public class InvestCouponRequest extends ApiRequest {

    public InvestCouponRequest(String requestId, String amount, String duration, boolean isRebate, Class<?> returnCls) {
        super(String.format("/coupon/%1$s/listCoupon", requestId), returnCls);
        this.params.put("amount", amount);
        this.params.put("days", duration);
        // couponType is sent only for rebate lookups; otherwise the key is left out rather than
        // set to another value.
        if (isRebate) {
            this.params.put("couponType", "REBATE");
        }
    }

}
