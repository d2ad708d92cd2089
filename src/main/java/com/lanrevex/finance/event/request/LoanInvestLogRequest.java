/*
 * Treats requestId as a format pattern and fills its %1$s slot with groupId to form the path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class LoanInvestLogRequest extends ApiRequest {

    public LoanInvestLogRequest(String requestId, String groupId, Class<?> returnCls) {
        super(String.format(requestId, groupId), returnCls);
    }

}
