package com.lanrevex.finance.model;

import java.util.List;

/**
 * The latest investments in a product.
 */
public class Invests {
    public List<Invest> results;
}
