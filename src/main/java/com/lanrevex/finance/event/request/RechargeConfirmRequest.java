/*
 * Confirms a deposit by sending the order id and the code with an ANDROID source. Note that
 * verifyCode is sent under the key validateCode.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class RechargeConfirmRequest extends ApiRequest {
    public RechargeConfirmRequest(String verifyCode, String orderId, Class<?> responseType) {
        super("/zjpay/deposit/confirm", responseType);
        params.put("validateCode", verifyCode);
        params.put("orderId", orderId);
        params.put("source", "ANDROID");
    }
}
