/*
 * Builds paged requests for a user's deposit and withdrawal fund records. Every constructor puts
 * the user id into the path. Each one also fills the inherited params map with page, page size and
 * a time window. The short constructors delegate with RechargeLogResponse as the response type.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.response.RechargeLogResponse;

public class RechargeLogRequest extends ApiRequest {
    /**
     * The path carries the type filter as two repeated query parameters. Page number and page size
     * are passed through unchanged as strings.
     */
    public RechargeLogRequest(String userId, String pageNo, String pageSize, Class<?> responseClass) {
        super(String.format("/user/%1$s/funds?type=WITHDRAW&type=DEPOSIT&allStatus=false&allOperation=true", userId), responseClass);
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        // A start of 0 and an end of the current time cover every record up to the moment the
        // request object is built, not the moment it is sent.
        params.put("startDate", 0);
        params.put("endDate", System.currentTimeMillis());
    }

    public RechargeLogRequest(String userId, String pageNo, String pageSize) {
        this(userId, pageNo, pageSize, RechargeLogResponse.class);
    }

    /**
     * Same as the first form, but the caller's type is also put in params, in addition to the two
     * types fixed in the path.
     */
    public RechargeLogRequest(String type, String userId, String pageNo, String pageSize, Class<?> responseClass) {
        super(String.format("/user/%1$s/funds?type=WITHDRAW&type=DEPOSIT&allStatus=false&allOperation=true", userId), responseClass);
        params.put("type", type);
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        params.put("startDate", 0);
        params.put("endDate", System.currentTimeMillis());
    }

    public RechargeLogRequest(String type, String userId, String pageNo, String pageSize) {
        this(type, userId, pageNo, pageSize, RechargeLogResponse.class);
    }

    /**
     * The caller supplies the path format, and %1$s in it is replaced with userId. The response
     * type is always RechargeLogResponse.
     */
    public RechargeLogRequest(String format, String type, String userId, String pageNo, String pageSize) {
        super(String.format(format, userId), RechargeLogResponse.class);
        params.put("type", type);
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        params.put("startDate", 0);
        params.put("endDate", System.currentTimeMillis());
    }

    /**
     * These forms write the two types as one comma-separated value instead of repeating the
     * parameter. The boolean only selects this overload.
     */
    public RechargeLogRequest(String userId, String pageNo, String pageSize, boolean focus, Class<?> responseClass) {
        super(String.format("/user/%1$s/funds?type=WITHDRAW,DEPOSIT&allStatus=false&allOperation=true", userId), responseClass);
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        params.put("startDate", 0);
        params.put("endDate", System.currentTimeMillis());
    }

    public RechargeLogRequest(String userId, String pageNo, String pageSize, boolean focus) {
        super(String.format("/user/%1$s/funds?type=WITHDRAW,DEPOSIT&allStatus=false&allOperation=true", userId), RechargeLogResponse.class);
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        params.put("startDate", 0);
        params.put("endDate", System.currentTimeMillis());
    }
}
