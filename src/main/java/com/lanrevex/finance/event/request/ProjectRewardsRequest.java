/*
 * Fetches the rewards of one crowdfunding project, whose id is formatted into the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class ProjectRewardsRequest extends ApiRequest {

    public ProjectRewardsRequest(String projectId, Class<?> responseType) {
        super(String.format("/crowdfunding/%1$s/rewards", projectId), responseType);
    }
}
