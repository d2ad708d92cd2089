/*
 * Lists a user's coupons whose status is PLACED, with the page number and page size formatted into
 * the query string rather than added as parameters.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class PlacedCouponRequest extends ApiRequest {


    public PlacedCouponRequest(String userName, String pageNo, String pageSize, Class<?> responseType) {
        super(String.format("/coupon/%1$s/coupons/byStatus?status=PLACED&pageNo=%2$s&pageSize=%3$s",userName,pageNo,pageSize), responseType);
    }
}
