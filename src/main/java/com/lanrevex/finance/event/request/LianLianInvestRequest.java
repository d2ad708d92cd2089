/*
 * Uses requestId as a format pattern whose %1$s takes userId, then sends loanId, payment password,
 * amount, placementId and source ANDROID; for example, "/invest/%1$s" with "7" gives "/invest/7".
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 连连投资
 */
public class LianLianInvestRequest extends ApiRequest {

    public LianLianInvestRequest(String requestId, String userId, String loanId, String pwd, String amount,
                                 String placementId, Class<?> returnCls) {
        super(String.format(requestId, userId), returnCls);
        this.params.put("loanId", loanId);
        this.params.put("paymentPassword", pwd);
        this.params.put("amount", amount);
        this.params.put("placementId", placementId);
        this.params.put("source", "ANDROID");
    }

}
