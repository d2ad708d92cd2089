/*
 * Builds a request that unmarks a crowdfunding item as favorite, with the item id and MYSELF in
 * the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class UnmarkFavoriteRequest extends ApiRequest {
    public UnmarkFavoriteRequest(String loanId, Class<?> responseCalss) {
        super(String.format("/crowdfunding/%1$s/user/MYSELF/unmarkFavorite", loanId), responseCalss);
    }
}
