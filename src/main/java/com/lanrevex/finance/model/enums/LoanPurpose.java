package com.lanrevex.finance.model.enums;

/**
 * The purpose a loan is filtered by (requests send name()); no caller names one yet.
 */
public enum LoanPurpose {
}
