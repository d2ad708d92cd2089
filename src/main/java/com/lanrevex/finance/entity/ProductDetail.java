package com.lanrevex.finance.entity;

/**
 * A detail entry of a product; no caller reads its members.
 */
public class ProductDetail {
}
