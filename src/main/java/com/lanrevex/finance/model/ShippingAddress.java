package com.lanrevex.finance.model;

/**
 * A stored shipping address of the user for crowdfunding rewards.
 */
public class ShippingAddress {
    public String id;
    public String realName;
    public String contact;
    public String email;
    public String detail;
    public String alias;
}
