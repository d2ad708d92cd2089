/*
 * Lists the current user's investments one page at a time, optionally narrowed to one loan purpose
 * in the path. Both constructors add pageSize and page through the chained addToForm helper.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.model.enums.LoanPurpose;

public class MyInvestsRequest extends ApiRequest {

    /**
     * Only the purpose constructor sets this field, so it stays null with the other constructor.
     */
    public LoanPurpose purpose;

    public MyInvestsRequest(int page, int pageSize, Class<?> responseType) {
        super("/user/MYSELF/invests", responseType);
        addToForm("pageSize", pageSize).addToForm("page", page);
    }

    public MyInvestsRequest(int page, int pageSize, LoanPurpose purpose, Class<?> responseType) {
        super(String.format("/user/MYSELF/invests/purpose/%1$s", purpose.name()), responseType);
        addToForm("pageSize", pageSize).addToForm("page", page);
        this.purpose = purpose;
    }

    /**
     * Stores the int as a string parameter and returns this so that calls chain, for example
     * pageSize 10 followed by page 1.
     */
    public MyInvestsRequest addToForm(String key, int value) {
        this.params.put(key, String.valueOf(value));
        return this;
    }
}
