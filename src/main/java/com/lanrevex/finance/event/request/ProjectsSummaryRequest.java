/*
 * Fetches the crowdfunding summary from a fixed path, sending no parameters.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class ProjectsSummaryRequest extends ApiRequest {

    public ProjectsSummaryRequest(Class<?> responseType) {
        super("/crowdfundings/summary", responseType);
    }
}
