/*
 * Builds "/user/MYSELF/isMyLikeProject/{projectId}"; unlike IsFavoriteProjectRequest, this path
 * sits under /user rather than /crowdfunding.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class IsLikeProjectRequest extends ApiRequest {
    public IsLikeProjectRequest(String projectId, Class<?> returnedCls) {
        super(String.format("/user/MYSELF/isMyLikeProject/%1$s", projectId), returnedCls);
    }
}
