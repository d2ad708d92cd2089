/*
 * Formats requestId into "/yeepay/deleteCard/" and sends the payment password and card number,
 * tagged with Build.MODEL and source ANDROID. Here requestId fills a path slot; it is not a
 * pattern as in the financing requests.
 */
package com.lanrevex.finance.event.request;

import android.os.Build;

import com.lanrevex.finance.event.ApiRequest;

public class LianLianDeleteBankCardRequest extends ApiRequest {

    public LianLianDeleteBankCardRequest(String requestId, String pwd, String cardNo, Class<?> returnCls) {
        super(String.format("/yeepay/deleteCard/%1$s", requestId), returnCls);
        this.params.put("paymentPassword", pwd);
        this.params.put("cardNo", cardNo);
        this.params.put("equipmentType", Build.MODEL);
        this.params.put("source", "ANDROID");
    }

}
