package com.lanrevex.finance.entity;

import java.io.Serializable;

/**
 * A coupon offered for an investment: the coupon, whether it is disabled for it, and whether the
 * user picked it in the coupon dialog.
 */
public class InvestCoupon implements Serializable {
    private MyCoupon2.DataBean.ResultsBean placement;
    private boolean disabled;
    private boolean selected;

    public MyCoupon2.DataBean.ResultsBean getPlacement() {
        return placement;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
