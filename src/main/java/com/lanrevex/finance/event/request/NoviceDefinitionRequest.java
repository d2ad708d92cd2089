/*
 * Fetches the novice record for one user, whose id is formatted into the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class NoviceDefinitionRequest extends ApiRequest {

    public NoviceDefinitionRequest(String userId, Class<?> responseType) {
        super(String.format("/user/novice/%1$s", userId), responseType);
    }
}
