/*
 * Fills the requestId pattern with userId, pageFlag and pageSize; for example,
 * "/u/%1$s?p=%2$s&s=%3$s" with "7", "1" and "10" gives "/u/7?p=1&s=10".
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class FinancingCollectRequest extends ApiRequest {

    public FinancingCollectRequest(String requestId, String userId, String pageFlag, String pageSize, Class<?> returnCls) {
        super(String.format(requestId, userId, pageFlag, pageSize), returnCls);
    }

}
