/*
 * Builds a request for a user's investment statistics. The one-argument constructor delegates with
 * StaticsInvest as the response type.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.model.StaticsInvest;

public class StaticsInvestRequest extends ApiRequest {
	
	public StaticsInvestRequest(String userId, Class<?> responseClass) {
		super(String.format("/user/%1$s/statistics/invest", userId), responseClass);
	}
	public StaticsInvestRequest(String userId) {
		this(userId, StaticsInvest.class);
	}
}
