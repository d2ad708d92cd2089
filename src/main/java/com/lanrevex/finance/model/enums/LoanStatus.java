package com.lanrevex.finance.model.enums;

/**
 * The states of a loan or payfund as the platform names them (requests send name()).
 */
public enum LoanStatus {
    SCHEDULED,
    OPENED,
    FINISHED,
    SETTLED,
    CLEARED
}
