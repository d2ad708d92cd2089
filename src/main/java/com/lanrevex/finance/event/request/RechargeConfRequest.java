/*
 * Fetches the app recharge resource for one bank, with bankId formatted into the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class RechargeConfRequest extends ApiRequest {
    public RechargeConfRequest(String bankId, Class<?> responseType) {
        super(String.format("/app/recharge/%1$s", bankId), responseType);
    }
}
