/*
 * Builds a withdrawal call to "/lianlianpay/withdraw/{userId}", repeating userId in params next to
 * the amount and payment password.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;

/**
 * 连连提现
 */
public class LianLianDrawRequest extends ApiRequest {

    public LianLianDrawRequest(String userId, String amount, String pwd, Class<?> returnCls) {
        super(String.format("/lianlianpay/withdraw/%1$s", userId), returnCls);
        this.params.put("userId", userId);
        this.params.put("paymentPassword", pwd);
        this.params.put("amount", amount);
    }

    /**
     * Delegates with ApiResponse as the result class, so both forms build the same path and
     * params.
     */
    public LianLianDrawRequest(String userId, String amount, String pwd) {
        this(userId, amount, pwd, ApiResponse.class);
    }

}
