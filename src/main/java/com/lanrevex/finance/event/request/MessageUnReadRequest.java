/*
 * Lists the messages of a user whose status is NEW, with that filter fixed in the query string.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class MessageUnReadRequest extends ApiRequest {

    public MessageUnReadRequest(String userName, Class<?> responseType) {
        super(String.format("/message/user/%1$s/listByStatus?status=NEW",userName), responseType);

    }
}
