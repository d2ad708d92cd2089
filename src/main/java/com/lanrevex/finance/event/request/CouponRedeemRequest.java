/*
 * Posts placementId as the only param to "/coupon/MYSELF/redeemCoupon"; the path carries MYSELF,
 * not a user id.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class CouponRedeemRequest extends ApiRequest {
	public CouponRedeemRequest(String placementId, Class<?> returnedCls) {
		super("/coupon/MYSELF/redeemCoupon", returnedCls);
		this.params.put("placementId",placementId);
	}
}
