/*
 * Adds to ApiResponse one RepaymentBoday value, held by reference, returned by getData and null
 * until setData is called.
 */
package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.model.RepaymentBoday;

public class RepaymentResponse extends ApiResponse {

    private RepaymentBoday data;

    public RepaymentBoday getData() {
        return data;
    }

    public void setData(RepaymentBoday data) {
        this.data = data;
    }
}
