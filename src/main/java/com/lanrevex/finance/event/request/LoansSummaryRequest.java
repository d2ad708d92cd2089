/*
 * Requests the loan summary, either overall or for one purpose. Only the purpose constructor fills
 * the public purpose field, so callers can read it back and it stays null otherwise.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.model.enums.LoanPurpose;

public class LoansSummaryRequest extends ApiRequest {
    public LoanPurpose purpose;

    public LoansSummaryRequest(Class<?> responseType) {
        super("/loans/summary", responseType);
    }

    public LoansSummaryRequest(LoanPurpose purpose, Class<?> responseType) {
        super(String.format("/loans/summary/purpose/%1$s", purpose.name()), responseType);
        this.purpose = purpose;
    }
}
