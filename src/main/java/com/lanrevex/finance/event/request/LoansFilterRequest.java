/*
 * Builds a "/loans/filter" query from lastLoanId, a page size, duration and rate bounds, and
 * optional status and purpose. The three constructors send the same paging and bound params and
 * differ only in how status and purpose arrive. They come either as enums that are always sent, as
 * Strings sent only when non-empty, or as status alone with no purpose.
 */
package com.lanrevex.finance.event.request;

import android.text.TextUtils;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.model.enums.LoanPurpose;
import com.lanrevex.finance.model.enums.LoanStatus;

public class LoansFilterRequest extends ApiRequest {

    public LoansFilterRequest(String lastLoadId, int pageSize, LoanStatus status,
                              int minDuration, int maxDuration, int minRate, int maxRate, LoanPurpose purpose,
                              Class<?> returnedCls) {
        super("/loans/filter", returnedCls);
        this.params.put("lastLoanId", lastLoadId);
        // pageSize is converted to a String, while the duration and rate bounds are put as boxed
        // ints.
        this.params.put("pageSize", String.valueOf(pageSize));
        // status and purpose must be non-null here, since name() is called on them; the enum
        // constant names become the values.
        this.params.put("status", status.name());
        this.params.put("minDuration", minDuration);
        this.params.put("maxDuration", maxDuration);
        this.params.put("minRate", minRate);
        this.params.put("maxRate", maxRate);
        this.params.put("purpose", purpose.name());
    }

    public LoansFilterRequest(String lastLoadId, int pageSize, String status,
                              int minDuration, int maxDuration, int minRate, int maxRate, String purpose,
                              Class<?> returnedCls) {
        super("/loans/filter", returnedCls);
        this.params.put("lastLoanId", lastLoadId);
        this.params.put("pageSize", String.valueOf(pageSize));
        this.params.put("minDuration", minDuration);
        this.params.put("maxDuration", maxDuration);
        this.params.put("minRate", minRate);
        this.params.put("maxRate", maxRate);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out instead of
        // sending an empty value.
        if (!TextUtils.isEmpty(purpose)) {
            this.params.put("purpose", purpose);
        }
        if (!TextUtils.isEmpty(status)) {
            this.params.put("status", status);
        }
    }

    public LoansFilterRequest(String lastLoadId, int pageSize, String status,
                              int minDuration, int maxDuration, int minRate, int maxRate, Class<?> returnedCls) {
        super("/loans/filter", returnedCls);
        this.params.put("lastLoanId", lastLoadId);
        this.params.put("pageSize", String.valueOf(pageSize));
        this.params.put("minDuration", minDuration);
        this.params.put("maxDuration", maxDuration);
        this.params.put("minRate", minRate);
        this.params.put("maxRate", maxRate);
        if (!TextUtils.isEmpty(status)) {
            this.params.put("status", status);
        }
    }

}
