/*
 * Sends name and idNumber to "/lianlianpay/authenticateUser/{userId}" without the equipmentType
 * and source params that GuoZhengTongAuthRequest adds.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 连连支付认证
 */
public class LianLianAuthRequest extends ApiRequest {

    public LianLianAuthRequest(String userId, String name, String idNumber, Class<?> returnCls) {
        super(String.format("/lianlianpay/authenticateUser/%1$s", userId), returnCls);
        this.params.put("name", name);
        this.params.put("idNumber", idNumber);
    }

}
