/*
 * Builds the "/loan/{loanId}/detail" request; LoanRequest builds the shorter "/loan/{loanId}" path
 * for the same id.
 */
package com.lanrevex.finance.event.request;

import android.content.Context;

import com.lanrevex.finance.event.ApiRequest;

public class LoanDetailRequest extends ApiRequest {

    public LoanDetailRequest(Context context, String loanId, Class<?> returnedCls) {
        super(String.format("/loan/%1$s/detail", loanId), returnedCls);
    }

}
