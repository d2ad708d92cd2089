/*
 * Builds a paged coupon query filtered to the USED and REDEEMED statuses. The owner, page number
 * and page size are all formatted into the query string.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class UsedCouponRequest extends ApiRequest {

	public UsedCouponRequest(String myself, String pageNo, String pageSize, Class<?> responseClass) {
		super(String.format("/coupon/%1$s/coupons/byStatus?status=USED&status=REDEEMED&pageNo=%2$s&pageSize=%3$s", myself, pageNo, pageSize), responseClass);
	}

}
