/*
 * Lists the current user's messages, sending the type argument as the status filter and always
 * asking for page 1 with ten entries.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class NotificationMessageRequest extends ApiRequest {

    public NotificationMessageRequest(String type, Class<?> responseType) {
        super("/message/user/MYSELF/listByStatus", responseType);
        params.put("status", type);
        params.put("page", "1");
        params.put("pageSize", "10");
    }
}
