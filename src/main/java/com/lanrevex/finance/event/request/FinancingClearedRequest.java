/*
 * Builds its path by using requestId as a format pattern whose %1$s, %2$s and %3$s slots take
 * userId, pageFlag and pageSize, in that order.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 已回款标列表
 */
public class FinancingClearedRequest extends ApiRequest {

    public FinancingClearedRequest(String requestId, String userId, String pageFlag, String pageSize, Class<?> returnCls) {
        super(String.format(requestId, userId, pageFlag, pageSize), returnCls);
    }

}
