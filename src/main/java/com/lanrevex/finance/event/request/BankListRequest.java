/*
 * Builds the bank list request in two ways: the one-argument form uses requestId itself as the
 * path with no result class, while the two-argument form ignores requestId and uses "/bank/list".
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class BankListRequest extends ApiRequest {

    public BankListRequest(String requestId) {
        super(requestId, null);
    }

    public BankListRequest(String requestId, Class<?> returnCls) {
        super("/bank/list", returnCls);
    }
}
