/*
 * Formats loanId into "/crowdfunding/{id}/likeCount", the like counterpart of
 * FavoriteCountRequest's path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class LikeCountRequest extends ApiRequest {
    public LikeCountRequest(String loanId, Class<?> returnedCls) {
        super(String.format("/crowdfunding/%1$s/likeCount", loanId), returnedCls);
    }
}
