/*
 * Fetches the current user's crowdfunding investInfos, always asking for page 1 with a page size
 * of 20.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class ProjectInvestInfosRequest extends ApiRequest {
    public ProjectInvestInfosRequest( Class<?> responseType) {
        super("/crowdfunding/user/MYSELF/investInfos", responseType);
        params.put("page", 1);
        params.put("pageSize", 20);
    }
}
