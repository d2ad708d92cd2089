/*
 * Lists one channel's articles page by page, with cid, the page and the page size all written into
 * the path and its query string.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class NoticePlatformRequest extends ApiRequest {

    public NoticePlatformRequest(String cid, String page, String pageSize, Class<?> responseType) {
        super(String.format("/cms/channel/%1$s?page=%2$s&pageSize=%3$s", cid, page, pageSize), responseType);

    }
}
