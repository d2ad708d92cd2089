package com.lanrevex.finance.model;

/**
 * The client-private JSON of a loan request; productTags holds "|"-separated tags.
 */
public class ClientPriv {
    private String productTags;

    public String getProductTags() {
        return productTags;
    }
}
