/*
 * Lists a user's investments ten at a time, with the start index and the page size 10 as path
 * segments. The constructors differ only in the index they use and the status filters they write
 * into the query.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.response.ProductDetailListResponse;

public class ProductDetailListRequest extends ApiRequest {
    /**
     * Uses ProductDetailListResponse as the default response type and delegates to the
     * three-argument constructor.
     */
    public ProductDetailListRequest(String userId, String index) {
        this(userId, index, ProductDetailListResponse.class);
    }

    public ProductDetailListRequest(String userId, String index, Class<?> responseType) {
        super(String.format("/user/%1$s/invest/list/%2$s/10", userId, index), responseType);
    }

    /**
     * Always starts at index 0 and filters to six statuses, repeating the status key once for each
     * value.
     */
    public ProductDetailListRequest(String userId, Class<?> responseType) {
        super(String.format("/user/%1$s/invest/list/0/10?status=FROZEN&status=FINISHED&status=SETTLED&status=CLEARED&status=OVERDUE&status=BREACH", userId), responseType);
    }

    public ProductDetailListRequest(String userId) {
        this(userId, ProductDetailListResponse.class);
    }

    /**
     * Filters to seven statuses, adding PROPOSED to the usual set, and always parses the response
     * as ProductDetailListResponse.
     */
    public ProductDetailListRequest(boolean isSuperior, String userId, String index) {
        super(String.format("/user/%1$s/invest/list/%2$s/10?status=FINISHED&status=PROPOSED&status=FROZEN&status=SETTLED&status=OVERDUE&status=BREACH&status=CLEARED", userId, index), ProductDetailListResponse.class);
    }


}
