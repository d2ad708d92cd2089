/*
 * Fetches one article by appending aid directly to the /cms/article/ path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class NoticeDetailRequest extends ApiRequest {

    public NoticeDetailRequest(String aid, Class<?> responseType) {
        super("/cms/article/"+aid, responseType);

    }
}
