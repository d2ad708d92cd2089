/*
 * Pairs one Coupon with a disabled flag; the setters assign each independently, so nothing here
 * derives the flag from the coupon.
 */
package com.lanrevex.finance.entity;

public class AvaliableCoupon {
    private Coupon placement;

    private boolean disabled;

    public Coupon getPlacement() {
        return placement;
    }

    public void setPlacement(Coupon placement) {
        this.placement = placement;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
