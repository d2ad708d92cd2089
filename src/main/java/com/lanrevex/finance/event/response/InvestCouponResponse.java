/*
 * Adds to ApiResponse a list of InvestCoupon entries, held by reference and null until setData
 * runs.
 */
package com.lanrevex.finance.event.response;

import com.lanrevex.finance.entity.InvestCoupon;
import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.model.ApiError;

import java.io.Serializable;
import java.util.List;

public class InvestCouponResponse extends ApiResponse {

    /**
     * Replaced wholesale by setData; the list passed in is kept, not copied, so later changes to
     * it show through getData.
     */
    private List<InvestCoupon> data;

    public List<InvestCoupon> getData() {
        return data;
    }

    public void setData(List<InvestCoupon> data) {
        this.data = data;
    }

    /**
     * Shares its simple name with com.lanrevex.finance.event.BaseResponse, so code outside
     * refers to it as InvestCouponResponse.BaseResponse.
     */
    public static class BaseResponse<T> implements Serializable {
        public boolean success;
        private List<ApiError> error;
    }
}
