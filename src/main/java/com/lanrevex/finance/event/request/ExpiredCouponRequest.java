/*
 * Builds a query-string path for EXPIRED coupons; for user "7", pageStart "1" and pageSize "10" it
 * yields "/coupon/7/coupons/byStatus?status=EXPIRED&pageNo=1&pageSize=10".
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class ExpiredCouponRequest extends ApiRequest {

	public ExpiredCouponRequest(String userId, String pageStart,String pageSize, Class<?> returnedCls) {
		super(String.format("/coupon/%1$s/coupons/byStatus?status=EXPIRED&pageNo=%2$s&pageSize=%3$s", userId,pageStart,pageSize), returnedCls);
	}
}
