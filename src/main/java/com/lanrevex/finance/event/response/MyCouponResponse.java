/*
 * Adds to ApiResponse one MyCouponResults value, public as a field yet also exposed through
 * getData and setData.
 */
package com.lanrevex.finance.event.response;

import com.lanrevex.finance.entity.MyCouponResults;
import com.lanrevex.finance.event.ApiResponse;

public class MyCouponResponse extends ApiResponse {
    public MyCouponResults data;

    public MyCouponResults getData() {
        return data;
    }

    public void setData(MyCouponResults data) {
        this.data = data;
    }

}
