/*
 * Fetches the list of content channels from the fixed /cms/channels path, sending no parameters.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class NoticeChannelIdRequest extends ApiRequest {

    public NoticeChannelIdRequest(Class<?> responseType) {
        super("/cms/channels", responseType);

    }
}
