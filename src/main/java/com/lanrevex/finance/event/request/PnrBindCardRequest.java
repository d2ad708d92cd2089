/*
 * Binds a card for the current user, naming MYSELF in the path while also sending userID as the
 * userId parameter.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class PnrBindCardRequest extends ApiRequest {

    public PnrBindCardRequest(String userID, Class<?> responseType) {
        super(String.format("/upayment/bindCard/MYSELF"), responseType);
        params.put("userId", userID);

    }
}
