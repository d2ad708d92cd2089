/*
 * Builds the request for a user's investment statistics, placing userId between "/user/" and
 * "/statistics/invest".
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class AssetsRequest extends ApiRequest {

    public AssetsRequest(String userId, Class<?> returnedCls) {
        super(String.format("/user/%1$s/statistics/invest", userId), returnedCls);
    }

}
