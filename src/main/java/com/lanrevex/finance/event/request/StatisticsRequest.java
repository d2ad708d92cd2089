/*
 * Builds a request for a user's statistics, with the user id in the path and no parameters.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class StatisticsRequest extends ApiRequest {
	public StatisticsRequest(String userId, Class<?> responseClass) {
		super(String.format("/user/%1$s/statistics", userId), responseClass);
	}
}
