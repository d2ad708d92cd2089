/*
 * Builds a fund-record query entirely in the path. The status argument is inserted as raw query
 * text, so the caller must pass a complete key=value fragment.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class TradeRecordRequest extends ApiRequest {

    public TradeRecordRequest(String userId, String status, String startDate, String endDate, String pageNo, String pageSize,
                              Class<?> responseClass) {
        // The dates, page number and page size are also inserted unchanged and unencoded.
        super(String.format(
                "/user/%1$s/funds/query?%2$s&allStatus=false&allOperation=true&startDate=%3$s&endDate=%4$s&page=%5$s&pageSize=%6$s",
                userId, status, startDate, endDate, pageNo, pageSize), responseClass);
    }
}
