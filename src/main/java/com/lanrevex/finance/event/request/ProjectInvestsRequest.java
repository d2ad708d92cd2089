/*
 * Lists the crowdfunding projects the current user has invested in, always asking for page 1 with
 * a page size of 20.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class ProjectInvestsRequest extends ApiRequest {

    public ProjectInvestsRequest( Class<?> responseType) {
        super("/crowdfundings/MYSELF/listInvestedProjects", responseType);
        params.put("page", 1);
        params.put("pageSize", 20);
    }
}
