/*
 * Fetches one crowdfunding project, whose id is formatted into the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class ProjectRequest extends ApiRequest {

    public ProjectRequest(String projectId, Class<?> responseType) {
        super(String.format("/crowdfunding/%1$s", projectId), responseType);
    }
}
