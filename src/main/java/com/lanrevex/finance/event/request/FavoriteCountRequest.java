/*
 * Builds the request for a crowdfunding project's favorite count, with loanId placed in the
 * "/crowdfunding/{id}/favoriteCount" path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class FavoriteCountRequest extends ApiRequest {
    public FavoriteCountRequest(String loanId, Class<?> returnedCls) {
        super(String.format("/crowdfunding/%1$s/favoriteCount", loanId), returnedCls);
    }
}
