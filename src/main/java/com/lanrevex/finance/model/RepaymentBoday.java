package com.lanrevex.finance.model;

/**
 * The data of the user's repayments in a month (/user/{id}/investRepayments); no caller reads its
 * members.
 */
public class RepaymentBoday {
}
