/*
 * Marks one crowdfunding project as a favorite for the current user, who is named in the path as
 * MYSELF.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class MarkFavoriteRequest extends ApiRequest {

    public MarkFavoriteRequest(String projectId, Class<?> responseType) {
        super(String.format("/crowdfunding/%1$s/user/MYSELF/markFavorite", projectId), responseType);
    }
}
