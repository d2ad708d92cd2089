package com.lanrevex.finance.entity;

import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.event.response.PageResponse;

/**
 * One page of the user's coupons of one state (placed, used or expired).
 */
public class MyCoupon2 extends ApiResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends PageResponse<DataBean.ResultsBean> {

        /**
         * A coupon placed with the user and when it expires (epoch milliseconds).
         */
        public static class ResultsBean extends Coupon {
            private long timeExpire;

            public long getTimeExpire() {
                return timeExpire;
            }
        }
    }
}
