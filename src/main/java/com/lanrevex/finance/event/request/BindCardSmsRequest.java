/*
 * Opens card binding by formatting requestId into the "/zjpay/bindCard/request/" path and sending
 * the holder's name, ID number, bank, card number and card phone as params.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 绑定银行卡的第一步
 */
public class BindCardSmsRequest extends ApiRequest {

    public BindCardSmsRequest(String requestId, String username, String idNumber, String bankId, String cardNo,
                              String cardPhone, Class<?> returnCls) {
        super(String.format("/zjpay/bindCard/request/%1$s", requestId), returnCls);
        this.params.put("username", username);
        this.params.put("idNumber", idNumber);
        // The params key is bankID while the argument is bankId, so renaming one does not change
        // the other.
        this.params.put("bankID", bankId);
        this.params.put("cardNo", cardNo);
        this.params.put("cardPhone", cardPhone);
    }

}
