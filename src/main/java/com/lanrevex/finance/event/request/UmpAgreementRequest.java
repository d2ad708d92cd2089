/*
 * Builds an agreement request without parameters, using the literal MYSELF in place of the user id
 * segment.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class UmpAgreementRequest extends ApiRequest {

    /**
     * | Verb | Path                        | Desc                                  |
     * | ---- | --------------------------- | ------------------------------------- |
     * | GET  | /user/:userId/agreement     | 获取用户开通所需的协议编号及发送短信用的流水号 |
     */
    public UmpAgreementRequest(Class<?> responseClass) {
        super("/user/MYSELF/agreement", responseClass);

    }
}
