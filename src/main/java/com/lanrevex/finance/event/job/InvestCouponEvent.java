/*
 * Carries a message and optional description in public fields; building it with only a message
 * leaves des null.
 */
package com.lanrevex.finance.event.job;

/**
 * des:投资操作的更新广播
 */
public class InvestCouponEvent {


    public InvestCouponEvent(String msg) {
        this.msg = msg;
    }

    public InvestCouponEvent(String msg, String des) {
        this.msg = msg;
        this.des = des;
    }

    public String msg;
    public String des;
}
