/*
 * Builds a tender-preparation request with a fixed path, sending the given loan id under the key
 * rewardId.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class RewardRelateRequest extends ApiRequest {

	public RewardRelateRequest(String loanId, Class<?> responseClass) {
		super("/crowdfunding/MYSELF/tenderPrepare", responseClass);
		params.put("rewardId", loanId);
	}

}
