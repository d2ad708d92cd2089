/*
 * Posts the validateCode and orderId to the fixed "/zjpay/bindCard/confirm" path with source set
 * to ANDROID, a param that the binding step in BindCardSmsRequest does not send.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 绑定银行卡的最后一步
 */
public class BindCardAuthRequest extends ApiRequest {

    public BindCardAuthRequest(String validateCode, String orderId, Class<?> returnCls) {
        super("/zjpay/bindCard/confirm", returnCls);
        this.params.put("validateCode", validateCode);
        this.params.put("orderId", orderId);
        this.params.put("source", "ANDROID");
    }

}
