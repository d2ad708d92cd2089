/*
 * Builds a request that unmarks a like on a crowdfunding item, with the reward id and MYSELF in
 * the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class UnmarkLikeRequest extends ApiRequest {
    public UnmarkLikeRequest(String rewardId, Class<?> responseClass) {
        super(String.format("/crowdfunding/%1$s/user/MYSELF/unmarkLike", rewardId), responseClass);
    }
}
