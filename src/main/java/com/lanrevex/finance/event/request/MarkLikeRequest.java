/*
 * Records a like on one crowdfunding project for the current user, who is named in the path as
 * MYSELF.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class MarkLikeRequest extends ApiRequest {

    public MarkLikeRequest(String projectId, Class<?> responseType) {
        super(String.format("/crowdfunding/%1$s/user/MYSELF/markLike", projectId), responseType);

    }
}
