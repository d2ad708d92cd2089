/*
 * Holds one coupon record as plain mutable properties: the package it came from, a status string,
 * two Owner references, placement and redemption timestamps, an amount and a priv string. Because
 * the class is Serializable, serializing a coupon also serializes the referenced CouponPackage and
 * Owner objects, so those types must be serializable as well. No method validates or links fields;
 * each setter only assigns its own field.
 */
package com.lanrevex.finance.entity;

import java.io.Serializable;

public class Coupon implements Serializable{
    private String id;

    private CouponPackage couponPackage;

    /**
     * Any string is accepted here; no set of allowed status values is enforced by this class.
     */
    private String status;

    private Owner owner;

    /**
     * Same type as owner, so the two may refer to different Owner objects or to the same one;
     * nothing checks which.
     */
    private Owner subject;

    private long timePlaced;

    /**
     * Both timestamps default to 0 until their setter runs, so an unset time cannot be told apart
     * from an explicit 0.
     */
    private long timeRedeemed;

    /**
     * A float keeps about seven significant decimal digits, so longer amounts are rounded when
     * stored.
     */
    private float actualAmount;

    private String priv;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CouponPackage getCouponPackage() {
        return couponPackage;
    }

    public void setCouponPackage(CouponPackage couponPackage) {
        this.couponPackage = couponPackage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public Owner getSubject() {
        return subject;
    }

    public void setSubject(Owner subject) {
        this.subject = subject;
    }

    public long getTimePlaced() {
        return timePlaced;
    }

    public void setTimePlaced(long timePlaced) {
        this.timePlaced = timePlaced;
    }

    public long getTimeRedeemed() {
        return timeRedeemed;
    }

    public void setTimeRedeemed(long timeRedeemed) {
        this.timeRedeemed = timeRedeemed;
    }

    public float getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(float actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getPriv() {
        return priv;
    }

    public void setPriv(String priv) {
        this.priv = priv;
    }
}
