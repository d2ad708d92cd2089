/*
 * Builds a request for a user's activities, with the user id placed unencoded in the query string.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class ShowInviteFriendRequest extends ApiRequest {

    public ShowInviteFriendRequest(String userId, Class<?> responseClass) {
        super(String.format("/activity/getActivitysByUser?userId=%1$s", userId), responseClass);
    }

}
