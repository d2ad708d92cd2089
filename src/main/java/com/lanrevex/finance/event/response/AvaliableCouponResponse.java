/*
 * Adds one list of AvaliableCoupon entries to ApiResponse, stored and returned by reference; it is
 * null until setData is called.
 */
package com.lanrevex.finance.event.response;

import com.lanrevex.finance.entity.AvaliableCoupon;
import com.lanrevex.finance.event.ApiResponse;

import java.util.List;

public class AvaliableCouponResponse extends ApiResponse {

    private List<AvaliableCoupon> data;

    public List<AvaliableCoupon> getData() {
        return data;
    }

    public void setData(List<AvaliableCoupon> data) {
        this.data = data;
    }
}
