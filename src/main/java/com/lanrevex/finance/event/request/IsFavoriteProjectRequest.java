/*
 * Builds the "/crowdfunding/MYSELF/isFavoriteProject/{projectId}" request; no user id is passed
 * because the path carries MYSELF.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class IsFavoriteProjectRequest extends ApiRequest {
    public IsFavoriteProjectRequest(String projectId, Class<?> returnedCls) {
        super(String.format("/crowdfunding/MYSELF/isFavoriteProject/%1$s", projectId), returnedCls);
    }
}
