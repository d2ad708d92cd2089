/*
 * Builds a loan-list request, either a status-filtered page of loans sent as parameters or the
 * loans of one purpose carried in the path.
 */
package com.lanrevex.finance.event.request;

import android.content.Context;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.model.enums.LoanPurpose;
import com.lanrevex.finance.model.enums.LoanStatus;

public class LoansRequest extends ApiRequest {

    /**
     * lastLoanId and the page size go out as string parameters, and calling status.name() means a
     * null status throws NullPointerException inside the constructor.
     */
    public LoansRequest(String lastLoanId, int pageSize, LoanStatus status, Class<?> responseType) {
        super("/loans", responseType);
        this.params.put("lastLoanId", lastLoanId);
        this.params.put("pageSize", String.valueOf(pageSize));
        this.params.put("status", status.name());
    }

    public LoansRequest(Context context, LoanPurpose purpose, Class<?> responseType) {
        super(String.format("/loans/purpose/%1$s", purpose.name()), responseType);
    }
}
