/*
 * Requests a user's coupons by status. One constructor also sends status and paging parameters,
 * while the other sends only the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 我的优惠券接口
 */
public class MyCouponRequest extends ApiRequest {

    /**
     * The paging numbers are stored as strings, so pageNo 2 is sent as "2".
     */
    public MyCouponRequest(String userId, String status, int pageNo, int pageSize, Class<?> responseType) {
        super(String.format("/coupon/%1$s/coupons/byStatus", userId), responseType);
        params.put("status", status);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
    }

    public MyCouponRequest(String userId, Class<?> responseType) {
        super(String.format("/coupon/%1$s/coupons/byStatus", userId), responseType);
    }
}
