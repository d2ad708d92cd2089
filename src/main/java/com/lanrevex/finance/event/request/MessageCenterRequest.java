/*
 * Lists a user's notifications, with the page and page size written straight into the query string
 * rather than added as parameters.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class MessageCenterRequest extends ApiRequest {

    public MessageCenterRequest(String user, String page, String pageSize, Class<?> responseType) {
        super(String.format("/message/user/%1$s/notifications?page=%2$s&pageSize=%3$s",user,page, pageSize), responseType);
    }
}
